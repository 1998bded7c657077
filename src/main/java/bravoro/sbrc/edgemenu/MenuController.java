/*
 * Drives an edge menu and a volume bar inside a given FrameLayout, building almost all of their
 * views in the constructor and later only toggling, moving or fading them. The public methods
 * record state such as the touch point, menu type or chosen key and then post messages to this
 * Handler, and handleMessage does the view work. A touch offset is mapped by distance and slope to
 * a RemoteKey, MSG_REFRESH_UI shows the matching focused overlay, and consumeButton hands the key
 * back and hides the menu. The volume bar reads and writes the music stream through AudioManager
 * and is hidden again by delayed messages.
 */
package bravoro.sbrc.edgemenu;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import bravoro.sbrc.miniservices.MiniClientFactory;

@SuppressLint("RtlHardcoded")
public final class MenuController extends Handler {
	public boolean enabled = false;
	private final Context context;
	/**
	 * Every view made here, including right menus rebuilt later, is added to this container.
	 */
	private final FrameLayout container;
	/**
	 * Menu type values; with CENTER (0) no case of the touch switch other than default matches, so
	 * every touch yields kNone.
	 */
	private static final int MENU_TYPE_CENTER = 0;
	static final int MENU_TYPE_VOLUME = 1;
	static final int MENU_TYPE_NORMAL = 2;
	static final int MENU_TYPE_RESOLUTION = 3;
	/**
	 * Squared and compared against the scaled touch distance in selectButtonByTouch, where a
	 * worked case is traced.
	 */
	private static final int TRIGGER_THRESHOLD = 160;
	/**
	 * Only the width, index 0, is read here; FocusDotView receives the whole array.
	 */
	private final int[] screenSize;
	private final int unit;
	/**
	 * Scales raw touch offsets with the screen width, about 1.41 on a 1280-pixel-wide screen, so
	 * the trigger distance grows with the screen.
	 */
	private final float TOUCH_FACTOR;
	private int menuType;
	/**
	 * Key under the finger, recomputed on each touch; kNone inside the trigger circle or in a
	 * sector with no key.
	 */
	private RemoteKey currentButton = RemoteKey.kNone;
	/**
	 * Key whose selection mark MSG_SHOW positions in the resolution menu; null leaves the mark
	 * where it is.
	 */
	private RemoteKey focusedButton = null;
	/**
	 * Either the normal or the resolution right-hand menu; its tag tells which, and MSG_SHOW
	 * replaces it when the requested type differs.
	 */
	private View rightMenu;
	/**
	 * Selection mark of the resolution menu; null whenever the right menu is the normal one.
	 */
	private View selectorView;
	private final View normalMenu, volumeFocus;
	private final View homeFocus, backFocus, menuFocus;
	private final View highDefinitionButton, superDefinitionButton, standardDefinitionButton;
	private final FocusDotView volumeSlider;
	private float touchX;
	private float touchY;
	private static final int MSG_SHOW = 2;
	private static final int MSG_HIDE = 4;
	private static final int MSG_UPDATE = 5;
	private static final int MSG_REFRESH_UI = 6;
	private static final int MSG_SHOW_VOLUME = 9;
	private static final int MSG_ADJUST_VOLUME = 10;
	private static final int MSG_HIDE_VOLUME = 11;
	/**
	 * Fill width in bar units from 0 to 192, multiplied by unit when laid out; -1 until
	 * changeVolume first runs.
	 */
	private int volumeBarWidth = -1;
	private FrameLayout volumePanel;
	/**
	 * Knob and fill are children of volumePanel and are re-laid out on every changeVolume call.
	 */
	private View volumeKnob;
	private View shadow;
	private View volumeFill;
	private AudioManager audioManager;
	/**
	 * Cached from the most recent changeVolume call.
	 */
	private int volume;
	private int maxVolume;
	/**
	 * Client whose register() runs on the next volume hide, then cleared.
	 */
	private MiniClientFactory listener = null;

	public MenuController(final Context context, FrameLayout container, int[] screenSize) {
		this.container = container;
		this.context = context;
		this.screenSize = screenSize;
		// Integer division, so a 1920-pixel-wide screen gives 3 and 1280 gives 2; every size below
		// is a multiple of this.
		unit = screenSize[0] / 640;
		TOUCH_FACTOR = screenSize[0] * 0.0010989011f;
		{
			// Left menu: background, arc and three unfocused icons (back, home, volume). It starts
			// at alpha 0, so it stays in the layout but unseen until MSG_SHOW fades it in.
			final FrameLayout b = new FrameLayout(context);
			final String packageName = context.getPackageName();
			Resources r = context.getResources();
			b.setAlpha(0);
			{
				final View v = new View(context);
				v.setBackgroundResource(r
						.getIdentifier(
								"bravoro_sbrc_menu_left_menu_background_image", "drawable",
								packageName));
				b.addView(v, FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
			}
			{
				final View v = new View(context);
				v.setBackgroundResource(r.getIdentifier(
						"bravoro_sbrc_menu_left_menu_arc", "drawable",
						packageName));
				final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
						28 * unit, 360 * unit);
				layoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				layoutParam.leftMargin = 73 * unit;
				b.addView(v, layoutParam);
			}
			{
				final View v = new View(context);
				v.setBackgroundResource(r
						.getIdentifier(
								"bravoro_sbrc_menu_back_button_unfocused",
								"drawable", packageName));
				final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
						34 * unit, 34 * unit);
				layoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				layoutParam.leftMargin = 85 * unit;
				b.addView(v, layoutParam);
			}
			{
				final View v = new View(context);
				v.setBackgroundResource(r
						.getIdentifier(
								"bravoro_sbrc_menu_home_button_unfocused",
								"drawable", packageName));
				final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
						34 * unit, 34 * unit);
				layoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				layoutParam.leftMargin = 77 * unit;
				// With CENTER_VERTICAL gravity a bottom margin lifts this icon above the middle
				// and the volume icon's top margin drops it below, stacking three icons along the
				// arc.
				layoutParam.bottomMargin = 85 * unit;
				b.addView(v, layoutParam);
			}
			{
				final View v = new View(context);
				v.setBackgroundResource(r
						.getIdentifier(
								"bravoro_sbrc_menu_volume_button_unfocused",
								"drawable", packageName));
				final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
						34 * unit, 34 * unit);
				layoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				layoutParam.leftMargin = 77 * unit;
				layoutParam.topMargin = 85 * unit;
				b.addView(v, layoutParam);
			}
			// Placed on the left edge, 269 units wide and full height.
			container.addView(b, 269 * unit, FrameLayout.LayoutParams.MATCH_PARENT);
			normalMenu = b;
		}
		// Inserted at index 0, so the right menu draws beneath the overlays added after it.
		rightMenu = createNormalMenu();
		{
			final FocusDotView v = new FocusDotView(context, this.screenSize);
			v.setVisibility(View.GONE);
			container.addView(v, v.width, v.height);
			volumeSlider = v;
		}
		{
			// Focused overlays copy the gravity and margins of their unfocused icons so each sits
			// exactly over one; MSG_REFRESH_UI shows at most one at a time.
			final View v = new View(context);
			v.setVisibility(View.GONE);
			v.setBackgroundResource(context.getResources().getIdentifier(
					"bravoro_sbrc_menu_back_button_focused", "drawable",
					context.getPackageName()));
			final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					34 * unit, 34 * unit);
			layoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			layoutParam.leftMargin = 85 * unit;
			container.addView(v, layoutParam);
			backFocus = v;
		}
		{
			final View v = new View(context);
			v.setVisibility(View.GONE);
			v.setBackgroundResource(context.getResources().getIdentifier(
					"bravoro_sbrc_menu_home_button_focused", "drawable",
					context.getPackageName()));
			final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					34 * unit, 34 * unit);
			layoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			layoutParam.leftMargin = 77 * unit;
			layoutParam.bottomMargin = 85 * unit;
			container.addView(v, layoutParam);
			homeFocus = v;
		}
		{
			final View v = new View(context);
			v.setVisibility(View.GONE);
			v.setBackgroundResource(context.getResources().getIdentifier(
					"bravoro_sbrc_menu_volume_button_focused", "drawable",
					context.getPackageName()));
			final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					34 * unit, 34 * unit);
			layoutParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			layoutParam.leftMargin = 77 * unit;
			layoutParam.topMargin = 85 * unit;
			container.addView(v, layoutParam);
			volumeFocus = v;
		}
		{
			final View v = new View(context);
			v.setVisibility(View.GONE);
			v.setBackgroundResource(context.getResources().getIdentifier(
					"bravoro_sbrc_menu_menu_button_focused", "drawable",
					context.getPackageName()));
			final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					34 * unit, 34 * unit);
			layoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			layoutParam.rightMargin = 85 * unit;
			container.addView(v, layoutParam);
			menuFocus = v;
		}
		{
			Resources r = context.getResources();
			final String packageName = context.getPackageName();
			// getIdentifier returns 0 when no such string exists, and the text is then left empty.
			final int rId = r.getIdentifier("high_definition", "string", packageName);
			final int drawable = r.getIdentifier(
					"bravoro_sbrc_menu_blank_button_focused", "drawable",
					packageName);
			final TextView v = new TextView(context);
			if (rId != 0) {
				v.setText(rId);
			}
			v.setTextSize(10 * unit);
			v.setGravity(Gravity.CENTER);
			v.setTextColor(Color.BLACK);
			v.setBackgroundResource(drawable);
			v.setVisibility(View.GONE);
			final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					34 * unit, 34 * unit);
			layoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			layoutParam.rightMargin = 85 * unit;
			container.addView(v, layoutParam);
			// The three highlighted resolution buttons take the same places as the buttons of the
			// resolution menu built in MSG_SHOW: high in the middle, super above, standard below.
			highDefinitionButton = v;
		}
		{
			Resources r = context.getResources();
			final String packageName = context.getPackageName();
			final int rId = r.getIdentifier("super_definition", "string", packageName);
			final int drawable = r.getIdentifier(
					"bravoro_sbrc_menu_blank_button_focused", "drawable",
					packageName);
			final TextView b = new TextView(context);
			b.setBackgroundResource(drawable);
			if (rId != 0) {
				b.setText(rId);
			}
			b.setTextColor(Color.BLACK);
			b.setTextSize(10 * unit);
			b.setGravity(Gravity.CENTER);
			b.setVisibility(View.GONE);
			final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					34 * unit, 34 * unit);
			layoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			layoutParam.rightMargin = 75 * unit;
			layoutParam.bottomMargin = 85 * unit;
			container.addView(b, layoutParam);
			superDefinitionButton = b;
		}
		{
			Resources r = context.getResources();
			final String packageName = context.getPackageName();
			final int rId = r.getIdentifier("standard_definition", "string", packageName);
			final int drawable = r.getIdentifier(
					"bravoro_sbrc_menu_blank_button_focused", "drawable",
					packageName);
			final TextView b = new TextView(context);
			b.setBackgroundResource(drawable);
			if (rId != 0) {
				b.setText(rId);
			}
			b.setTextColor(Color.BLACK);
			b.setTextSize(10 * unit);
			b.setGravity(Gravity.CENTER);
			b.setVisibility(View.GONE);
			final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					34 * unit, 34 * unit);
			layoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			layoutParam.rightMargin = 75 * unit;
			layoutParam.topMargin = 85 * unit;
			container.addView(b, layoutParam);
			standardDefinitionButton = b;
		}
		currentButton = RemoteKey.kNone;
		final String s = context.getPackageName();
		final Resources r = context.getResources();

		// Volume panel with knob, track and blue fill, anchored bottom-centre and hidden until
		// MSG_SHOW_VOLUME. The shadow is a separate full-width child of the container, shown and
		// hidden together with the panel.
		volumePanel = new FrameLayout(context);
		volumePanel.setVisibility(View.GONE);

		int shadowPicture = r.getIdentifier(
				"bravoro_sbrc_sound_shadow", "drawable",
				s);
		View shadowView = new View(context);
		shadowView.setBackgroundResource(shadowPicture);
		shadowView.setVisibility(View.GONE);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 96*unit);
		layoutParams.topMargin = 6*unit;
		layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

		container.addView(shadowView,layoutParams);
		this.shadow = shadowView;
		int point = r.getIdentifier("bravoro_sbrc_sound_point", "drawable",
				s);
		View pointView = new View(context);
		pointView.setBackgroundResource(point);

		FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(
				11 * unit, 12 * unit);
		layoutParams4.topMargin = 3 * unit;

		volumePanel.addView(pointView, layoutParams4);
		volumeKnob = pointView;

		int bg = r.getIdentifier("bravoro_sbrc_sound_bg", "drawable",
				s);
		View bgView = new View(context);
		bgView.setBackgroundResource(bg);
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
				224 * unit, 10 * unit);
		layoutParams2.topMargin = 7 * unit;
		volumePanel.addView(bgView, layoutParams2);

		// These params are replaced by changeVolume, which MSG_SHOW_VOLUME runs before making the
		// panel visible.
		volumeFill = new View(context);
		volumeFill.setBackgroundColor(0xff139bf2);
		FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
				195 * unit, 10 * unit);
		layoutParams3.topMargin = 11 * unit;

		volumePanel.addView(volumeFill, layoutParams3);

		FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(
				224 * unit, 18 * unit);
		layoutParams5.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		layoutParams5.bottomMargin = 16*unit;

		container.addView(volumePanel, layoutParams5);

		this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

	}

	/**
	 * Only views that are showing are animated; FadeOutListener then restores alpha and scale and
	 * sets GONE, so each overlay reappears at normal size when MSG_REFRESH_UI shows it again.
	 */
	private void fadeOut(final View v) {
		if (v.getVisibility() == View.VISIBLE) {
			v.animate().alpha(0.0f).scaleX(1.5f).scaleY(1.5f)
					.setDuration(350).setListener(new FadeOutListener(this, v))
					.start();
		}
	}

	// Reads the music stream volume, moves the volume bar by step and writes the volume back.
	private void changeVolume(int step) {
		// Both values are read again on every call, so volume changes made outside this class are
		// picked up.
		this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		this.volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (this.volume < 0) {
			this.volume = 0;
		} else if (this.volume > this.maxVolume) {
			this.volume = this.maxVolume;
		}

		// The first call derives the width from the system volume alone; with max 15 and volume 7
		// that is 192*7/15 = 89.
		if (this.volumeBarWidth < 0) {
			this.volumeBarWidth = (int) (192 * this.volume / this.maxVolume);
		} else {
			// Later calls keep their own finer width and resync only when the system value is at
			// least 288/max away, one and a half volume steps of 192/max each. With max 15 the
			// limit is 19: a bar of 89 survives a system width of 102 (volume 8) but not 115
			// (volume 9). This keeps step moves that have not yet changed the integer volume.
			int tempWidth = (int) (192 * this.volume / this.maxVolume);
			if (Math.abs(tempWidth - volumeBarWidth) >= (int) (288 / this.maxVolume)) {
				this.volumeBarWidth = tempWidth;
			}
			this.volumeBarWidth += step;
			// Clamped to the 0..192 track, so steps past either end stop at empty or full.
			this.volumeBarWidth = Math.min(this.volumeBarWidth, 192);
			this.volumeBarWidth = Math.max(this.volumeBarWidth, 0);
		}
		//调整音量条
		FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
				volumeBarWidth*unit, 3*unit);
		layoutParams3.topMargin = (int) (10.5*unit);
		layoutParams3.leftMargin = 12*unit;
		// Removing and re-adding with new params moves the fill; the knob is moved the same way to
		// width + 8 units from the panel's left edge.
		volumePanel.removeView(volumeFill);
		volumePanel.addView(volumeFill, layoutParams3);

		//调整音量点的位置
		volumePanel.removeView(volumeKnob);
		FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(
				11 * unit, 12 * unit);
		layoutParams4.topMargin = (int) (6.5*unit);
		layoutParams4.leftMargin = (volumeBarWidth+8)*unit;
		volumePanel.addView(volumeKnob, layoutParams4);
		//调整音量设置
		this.volume = this.volumeBarWidth * this.maxVolume / 192;
		// The width maps back to a volume index by integer division: with max 15 a width of 99
		// writes 99*15/192 = 7. Flags 0 asks for no system volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	/**
	 * Builds the right-hand menu for MENU_TYPE_NORMAL: background, arc and one unfocused menu
	 * icon. It starts at alpha 0, goes in at index 0 so the overlays draw above it, and is tagged
	 * so MSG_SHOW can tell it from the resolution menu.
	 */
	private View createNormalMenu() {
		final FrameLayout b = new FrameLayout(context);
		final String packageName = context.getPackageName();
		Resources r = context.getResources();
		b.setAlpha(0);
		{
			final View v = new View(context);
			v.setBackgroundResource(r
					.getIdentifier(
							"bravoro_sbrc_menu_right_menu_background_image",
							"drawable", packageName));
			b.addView(v, FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
		}
		{
			final View v = new View(context);
			v.setBackgroundResource(r.getIdentifier(
					"bravoro_sbrc_menu_right_menu_arc", "drawable", packageName));
			final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					28 * unit, 360 * unit);
			layoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			layoutParam.rightMargin = 73 * unit;
			b.addView(v, layoutParam);
		}
		{
			final View v = new View(context);
			v.setBackgroundResource(r.getIdentifier(
					"bravoro_sbrc_menu_menu_button_unfocused", "drawable",
					packageName));
			final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
					34 * unit, 34 * unit);
			layoutParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			layoutParam.rightMargin = 85 * unit;
			b.addView(v, layoutParam);
		}
		final FrameLayout.LayoutParams logp = new FrameLayout.LayoutParams(
				269 * unit, FrameLayout.LayoutParams.MATCH_PARENT);
		logp.gravity = Gravity.RIGHT | Gravity.FILL_VERTICAL;
		container.addView(b, 0, logp);
		b.setTag("bravoro_sbrc_menu_normal_right_menu");
		return b;
	}

	/**
	 * Returns the last chosen key, then resets to kNone and the center type, so a second call with
	 * no new touch returns kNone; the hide is posted rather than done here.
	 */
	public final RemoteKey consumeButton() {
		final RemoteKey currentButton = this.currentButton;
		sendMessage(obtainMessage(MSG_HIDE));
		menuType = MENU_TYPE_CENTER;
		this.currentButton = RemoteKey.kNone;
		return currentButton;
	}

	/**
	 * The offsets are scaled by TOUCH_FACTOR and stored for MSG_UPDATE, which moves the slider to
	 * them; showMenu resets them to 0,0.
	 */
	public final void selectButtonByTouch(float x, float y) {
		x *= TOUCH_FACTOR;
		y *= TOUCH_FACTOR;
		touchX = x;
		touchY = y;
		RemoteKey button = RemoteKey.kNone;
		// Scaled squared distance times 6/unit². At width 1280 (unit 2, factor about 1.407) a raw
		// offset of (100, 0) scales to about 140.7 and gives about 29678, above 160² = 25600, so a
		// key is picked; (80, 0) gives about 18994 and stays kNone.
		final float dis = (x * x + y * y) * 6.0f / (unit * unit);
		if (dis >= (float) (TRIGGER_THRESHOLD * TRIGGER_THRESHOLD)) {
			// The slope picks one of three sectors: above 1/3 adds 10000, below -1/3 subtracts
			// 10000, and otherwise the middle, within about 18 degrees of horizontal. x = 0 gives
			// an infinite slope that goes to an outer sector by the sign of y. Because k's sign
			// also follows x, positive x and y land in the same sector as negative x and y.
			final float k = y / x;
			int m = 0;
			if (k < 1 / -3.0f) {
				m = -10000;
			} else if (k > 1 / 3.0f) {
				m = 10000;
			}
			// The sector offset combined with the menu type picks the button.
			switch (m + menuType) {
			// For example, VOLUME (1) with k = 0.5 gives 10001, kVolume; in NORMAL only the middle
			// sector yields a key (kMenu).
			case -10000 + MENU_TYPE_VOLUME:
				button = RemoteKey.kHome;
				break;
			case -10000 + MENU_TYPE_NORMAL:
				button = RemoteKey.kNone;
				break;
			case -10000 + MENU_TYPE_RESOLUTION: // standard
				button = RemoteKey.kStandardDefinition;
				break;
			case MENU_TYPE_VOLUME:
				button = RemoteKey.kBack;
				break;
			case MENU_TYPE_NORMAL:
				button = RemoteKey.kMenu;
				break;
			case MENU_TYPE_RESOLUTION: // high
				button = RemoteKey.kHighDefinition;
				break;
			case 10000 + MENU_TYPE_VOLUME:
				button = RemoteKey.kVolume;
				break;
			case 10000 + MENU_TYPE_NORMAL:
				button = RemoteKey.kNone;
				break;
			case 10000 + MENU_TYPE_RESOLUTION: // super
				button = RemoteKey.kSuperDefinition;
				break;
			default:
				button = RemoteKey.kNone;
				break;
			}
		}
		// The overlay refresh is posted only when the key changes, but the slider update on every
		// call so the dot follows each touch.
		if (button != currentButton) {
			this.currentButton = button;
			sendMessage(obtainMessage(MSG_REFRESH_UI));
		}
		sendMessage(obtainMessage(MSG_UPDATE));
	}

	/**
	 * Cancels any pending hide without scheduling one, so the panel stays up until
	 * scheduleSoundHide or setListener posts a new hide; step is in bar units, where 192 is the
	 * full track.
	 */
	public final void adjustVolume(int step) {
		final Message m = obtainMessage(MSG_ADJUST_VOLUME);
		m.arg1 = step;
		removeMessages(MSG_HIDE_VOLUME);
		sendMessage(m);
	}

	/**
	 * Resets the touch point so the slider starts at the origin, and stores the type and focus key
	 * that MSG_SHOW reads when it runs.
	 */
	public final void showMenu(final int menuType, final RemoteKey focusButton) {
		touchX = 0.0f;
		touchY = 0.0f;
		this.menuType = menuType;
		this.focusedButton = focusButton;
		sendMessage(obtainMessage(MSG_SHOW));
	}

	/**
	 * Shows the volume bar now and calls client.register() when the bar next hides. A null client
	 * keeps the one already waiting for the hide.
	 */
	public final void setListener(MiniClientFactory client) {
		if (client != null) {
			listener = client;
		}
		sendMessage(obtainMessage(MSG_SHOW_VOLUME));
	}

	/**
	 * Apart from the constructor, every view change in this class happens here on the Handler's
	 * thread, driven by messages from the public methods.
	 */
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case MSG_SHOW_VOLUME: {
			// A queued hide is dropped and a new one set for 2000 ms, so repeated shows keep the
			// panel up.
			removeMessages(MSG_HIDE_VOLUME);
			changeVolume(0);//first init volume
			this.volumePanel.setVisibility(View.VISIBLE);
			this.shadow.setVisibility(View.VISIBLE);
			this.sendMessageDelayed(this.obtainMessage(MSG_HIDE_VOLUME), 2000);

			break;
		}
		case MSG_ADJUST_VOLUME: {
			changeVolume(msg.arg1);
			break;
		}
		// This may run more than once, from the timer and from scheduleSoundHide. The listener is
		// cleared on the first run, so register is called at most once per setListener.
		case MSG_HIDE_VOLUME: {
			this.volumePanel.setVisibility(View.GONE);
			this.shadow.setVisibility(View.GONE);
			//register client
			if(listener!=null){
				listener.register();
				listener = null;
			}
			break;
		}
		// The slider is aligned left for the volume menu and right for any other type, and starts
		// at the origin.
		case MSG_SHOW: {
			final boolean left = (menuType == MENU_TYPE_VOLUME);
			volumeSlider.setAlignLeft(left);
			volumeSlider.moveTo(0, 0);
			volumeSlider.setVisibility(View.VISIBLE);
			final View view;
			if (left) {
				view = normalMenu;
			} else {

				// Rebuilt only when the tag does not match the requested type; any other type
				// reuses whatever right menu exists.
				final String menu = (String) rightMenu.getTag();
				if (menuType == MENU_TYPE_NORMAL
						&& !"bravoro_sbrc_menu_normal_right_menu".equals(menu)) {
					container.removeView(rightMenu);
					rightMenu = createNormalMenu();
					// The normal menu has no selection mark.
					selectorView = null;
				} else if (menuType == MENU_TYPE_RESOLUTION
						&& !"bravoro_sbrc_menu_resolution_right_menu"
								.equals(menu)) {
					container.removeView(rightMenu);
					// Resolution menu, built like createNormalMenu: background, arc, three
					// labelled unfocused buttons (super above, high in the middle, standard below)
					// and a selection mark.
					final FrameLayout b = new FrameLayout(context);
					final String packageName = context.getPackageName();
					Resources r = context.getResources();
					b.setAlpha(0);
					{
						final View v = new View(context);
						v.setBackgroundResource(r
								.getIdentifier(
										"bravoro_sbrc_menu_right_menu_background_image",
										"drawable", packageName));
						b.addView(v, FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT);
					}
					{
						final View v = new View(context);
						v.setBackgroundResource(r.getIdentifier(
								"bravoro_sbrc_menu_right_menu_arc", "drawable",
								packageName));
						final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
								28 * unit, 360 * unit);
						layoutParam.gravity = Gravity.RIGHT
								| Gravity.CENTER_VERTICAL;
						layoutParam.rightMargin = 73 * unit;
						b.addView(v, layoutParam);
					}
					{
						final int blankUnfocused = r.getIdentifier(
								"bravoro_sbrc_menu_blank_button_unfocused",
								"drawable", packageName);
						{
							TextView v = new TextView(context);
							v.setBackgroundResource(blankUnfocused);
							int sup = r.getIdentifier("super_definition", "string", packageName);
							v.setText(sup);
							v.setTextSize(10 * unit);
							v.setGravity(Gravity.CENTER);
							final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
									34 * unit, 34 * unit);
							layoutParam.gravity = Gravity.RIGHT
									| Gravity.CENTER_VERTICAL;
							layoutParam.rightMargin = 75 * unit;
							layoutParam.bottomMargin = 85 * unit;
							b.addView(v, layoutParam);
						}
						{
							TextView v = new TextView(context);
							v.setBackgroundResource(blankUnfocused);
							int high = r.getIdentifier("high_definition", "string", packageName);
							v.setText(high);
							v.setTextSize(10 * unit);
							v.setGravity(Gravity.CENTER);
							final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
									34 * unit, 34 * unit);
							layoutParam.gravity = Gravity.RIGHT
									| Gravity.CENTER_VERTICAL;
							layoutParam.rightMargin = 85 * unit;
							b.addView(v, layoutParam);
						}
						{
							TextView v = new TextView(context);
							v.setBackgroundResource(blankUnfocused);
							int stn = r.getIdentifier("standard_definition", "string", packageName);
							v.setText(stn);
							v.setTextSize(10 * unit);
							v.setGravity(Gravity.CENTER);
							final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
									34 * unit, 34 * unit);
							layoutParam.gravity = Gravity.RIGHT
									| Gravity.CENTER_VERTICAL;
							layoutParam.rightMargin = 75 * unit;
							layoutParam.topMargin = 85 * unit;
							b.addView(v, layoutParam);
						}
					}
					{
						final View v = new View(context);
						v.setBackgroundResource(r.getIdentifier(
								"bravoro_sbrc_menu_selected", "drawable",
								packageName));
						final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
								12 * unit, 9 * unit);
						layoutParam.gravity = Gravity.RIGHT
								| Gravity.CENTER_VERTICAL;
						layoutParam.rightMargin = 85 * unit;
						layoutParam.bottomMargin = 10 * unit;
						b.addView(v, layoutParam);
						// Its default spot is beside the high button; the focusedButton switch
						// below moves it.
						selectorView = v;
					}
					final FrameLayout.LayoutParams logp = new FrameLayout.LayoutParams(
							269 * unit, FrameLayout.LayoutParams.MATCH_PARENT);
					logp.gravity = Gravity.RIGHT | Gravity.FILL_VERTICAL;
					container.addView(b, 0, logp);
					b.setTag("bravoro_sbrc_menu_resolution_right_menu");
					rightMenu = b;
				}
				view = rightMenu;
			}
			// Fades the chosen menu from 0 to 1 in 50 ms; MSG_HIDE later fades it back to 0 with
			// its own animator.
			final ObjectAnimator a = ObjectAnimator.ofFloat(view, View.ALPHA,
					0, 1);
			a.setDuration(50);
			a.start();
			// Only the resolution menu has a mark; keys other than the three resolutions leave its
			// params as they are, and bringToFront keeps it above the button labels.
			if (focusedButton != null && selectorView != null) {
				final FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) selectorView
						.getLayoutParams();
				switch (focusedButton) {
				case kSuperDefinition:
					layoutParam.rightMargin = 75 * unit;
					layoutParam.bottomMargin = 95 * unit;
					layoutParam.topMargin = 0;
					break;
				case kHighDefinition:
					layoutParam.rightMargin = 85 * unit;
					layoutParam.bottomMargin = 10 * unit;
					layoutParam.topMargin = 0;
					break;
				case kStandardDefinition:
					layoutParam.rightMargin = 75 * unit;
					layoutParam.topMargin = 75 * unit;
					layoutParam.bottomMargin = 0;
					break;
				}
				selectorView.setLayoutParams(layoutParam);
				selectorView.bringToFront();
			}
			break;
		}
		// Both side menus fade to 0 in 100 ms whichever one is showing and stay in the layout at
		// alpha 0; the slider hides at once and the overlays grow and fade out through fadeOut.
		case MSG_HIDE: {
			{
				ObjectAnimator a = ObjectAnimator.ofFloat(normalMenu,
						View.ALPHA, 0);
				a.setDuration(100);
				a.start();
			}
			{
				ObjectAnimator a = ObjectAnimator.ofFloat(rightMenu,
						View.ALPHA, 0);
				a.setDuration(100);
				a.start();
			}
			volumeSlider.setVisibility(View.GONE);
			fadeOut(backFocus);
			fadeOut(homeFocus);
			fadeOut(menuFocus);
			fadeOut(volumeFocus);
			fadeOut(superDefinitionButton);
			fadeOut(highDefinitionButton);
			fadeOut(standardDefinitionButton);
			break;
		}
		// Moves the slider to the last scaled touch point.
		case MSG_UPDATE: {
			volumeSlider.moveTo(touchX, touchY);
			break;
		}
		// Only the overlay matching currentButton ends up visible. While a key is highlighted the
		// slider is INVISIBLE, keeping its layout, and it shows again once the finger is back
		// inside the circle.
		case MSG_REFRESH_UI: {
			final RemoteKey btn = currentButton;
			backFocus.setVisibility((btn == RemoteKey.kBack) ? View.VISIBLE
					: View.GONE);
			homeFocus.setVisibility((btn == RemoteKey.kHome) ? View.VISIBLE
					: View.GONE);
			volumeFocus
					.setVisibility((btn == RemoteKey.kVolume) ? View.VISIBLE
							: View.GONE);
			menuFocus.setVisibility((btn == RemoteKey.kMenu) ? View.VISIBLE
					: View.GONE);
			highDefinitionButton
					.setVisibility((btn == RemoteKey.kHighDefinition) ? View.VISIBLE
							: View.GONE);
			standardDefinitionButton
					.setVisibility((btn == RemoteKey.kStandardDefinition) ? View.VISIBLE
							: View.GONE);
			superDefinitionButton
					.setVisibility((btn == RemoteKey.kSuperDefinition) ? View.VISIBLE
							: View.GONE);
			if (currentButton != RemoteKey.kNone) {
				volumeSlider.setVisibility(View.INVISIBLE);
			} else {
				volumeSlider.setVisibility(View.VISIBLE);
			}
			break;
		}
		}
	}

	/**
	 * Posts a hide 500 ms from now without cancelling the 2000 ms one queued by MSG_SHOW_VOLUME.
	 */
	public final void scheduleSoundHide() {
		this.sendMessageDelayed(this.obtainMessage(MSG_HIDE_VOLUME), 500);
	}
}
