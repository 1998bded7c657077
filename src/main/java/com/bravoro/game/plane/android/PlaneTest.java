/*
 * Sets up the game. create builds the shared SpriteBatch and Assets, shows GuideScreen first, and
 * makes sure the info preferences hold a name key, storing an empty string on first run. The
 * Android Context is kept only for getmContext, and the no-argument constructor leaves it null.
 */
package com.bravoro.game.plane.android;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PlaneTest extends Game {

    public SpriteBatch batch;
    private Screen screen;
    private Assets assets;
    private final Context mContext;

    public PlaneTest(Context context){
        mContext = context;
    }
    public PlaneTest(){
        mContext = null;
    }
    private Preferences pre;

    @Override
    public void create() {
        batch = new SpriteBatch();
        assets =new Assets();
        screen=new GuideScreen(this);
        setScreen(screen);
        checkSaveDatas();
    }

    private void checkSaveDatas(){
        pre = Gdx.app.getPreferences("info");

        // The contains check keeps a saved name from being overwritten, and flush writes the new
        // default to storage.
        if(!pre.contains("name")){
            pre.putString("name", "");
            pre.flush();
        }
    }

    public Context getmContext() {
        return mContext;
    }

    @Override
    public void dispose() {
        super.dispose();
        batch.dispose();
    }



}
