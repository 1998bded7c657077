/*
 * Loads the game's images and fonts into static fields that the other classes read directly, and
 * shortens text to a byte budget. The constructor must run before any of those statics is used,
 * because each one is null until then.
 */
package com.bravoro.game.plane.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.UnsupportedEncodingException;

public class Assets {
	
	private final TextureAtlas textureatlas;
	public static BitmapFont nameFont;
	public static BitmapFont numFont;
	public static TextureRegion background, bullet, menu, startButton, menu1, menu2, menu3, menu4;
	public static TextureRegion plane,js,hudun1,hudun2;
	public static TextureRegion endBackground, guideMenu;

	public Assets() {
		textureatlas = new TextureAtlas(Gdx.files.internal("plane.atlas"));
		background = textureatlas.findRegion("background");
		endBackground = textureatlas.findRegion("end");
		plane = textureatlas.findRegion("plane");
		bullet = textureatlas.findRegion("bullet");
		menu = textureatlas.findRegion("menu");
		startButton = textureatlas.findRegion("startbt");
		menu1 = textureatlas.findRegion("menu1");
		menu2 = textureatlas.findRegion("menu2");
		menu3 = textureatlas.findRegion("menu3");
		menu4 = textureatlas.findRegion("menu4");
		// Only js is loaded from its own file rather than from the atlas.
		js = new TextureRegion(new Texture(Gdx.files.internal("js.png")));
		guideMenu = textureatlas.findRegion("guidemenu");
		hudun1 = textureatlas.findRegion("hudun1");
		hudun2 = textureatlas.findRegion("hudun2");
		
		nameFont = new BitmapFont(Gdx.files.internal("font.fnt"));
		numFont = new BitmapFont(Gdx.files.internal("user.fnt"));
	}

	/** Cuts the string to at most the given byte count (GBK, else UTF-8) and appends ".." when shortened. */
	public static String subStr(String src, int length) {  
        if (src == null) {  
            return "";  
        }  
        String encoding = "GBK";   
        try {  
            src.getBytes(encoding);  
        } catch (UnsupportedEncodingException ex) {  
            // A CJK character takes two bytes in GBK and three in UTF-8, so a budget of 10 becomes
            // 15, which holds five such characters either way.
            length = length * 3 / 2;  
            encoding = "UTF-8";  
        }       
        String res = src;  
        int strLen = src.length();  
        // Tries prefixes from longest to shortest and keeps the first that fits. In GBK with
        // length 4, "abcdef" stops at "abcd" and returns "abcd..", and the ".." does not count
        // toward the budget. A negative length ends the loop with the empty prefix.
        for (int i = strLen; i >= 0; i--) {  
            res = src.substring(0, i);  
            int strBLen = 0;  
            try {  
                strBLen = res.getBytes(encoding).length;  
            } catch (UnsupportedEncodingException ex) {  
                return src;  
            }  
            if (strBLen <= length) {  
                break;  
            }  
        }  
        if (res.length() < src.length()) {  
            res = res + "..";  
        }  
        return res;  
    }  

}
