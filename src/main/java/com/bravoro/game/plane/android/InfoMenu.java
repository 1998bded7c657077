/*
 * Draws the end-of-round panel: a title picked from the time survived, the player's rank, the time
 * and a top-five list. The constructor stores the time in a static field and picks the title and
 * its x offset. On Android it then starts a thread that posts the score and fills yTop and
 * jsonRemote from the reply. draw runs on the render thread and reads those two volatile fields.
 * The rank shows only once it is nonzero and the list only once it is set, so the panel appears
 * without them and fills in when the reply lands. Network failures are caught and leave both
 * unset.
 */
package com.bravoro.game.plane.android;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoMenu extends Actor {
    /** The ranking server's URL: the system property plane.ranking.url, else the game's server. */
    static String rankingUrl() {
        // The system property lets a build or test point at another server; the default applies
        // when the property is unset.
        return System.getProperty("plane.ranking.url", "http://scores.example/ranking");
    }

    /** 成绩*/
    public static float times;
    private final String uuids;
    /** 用户名*/
    private final String usernames;
    public static String name;
    /**
     * Written by the network thread in post or get and read by draw; volatile makes the new array
     * visible to the render thread.
     */
    volatile JSONArray jsonRemote;
    /** x轴*/
    private float nameX;
    /**y轴*/
    private final float nameY;

    /**
     * Zero means no rank has arrived yet, and draw hides the rank line until it changes.
     */
    private volatile int yTop;

    public InfoMenu(float times,String uuid ,String username) {
        setZIndex(Integer.MAX_VALUE-1);
        InfoMenu.times = times ;
        uuids = uuid;
        usernames = username;
        // name is static, so it is reset here; otherwise a time of 0 or below, which matches no
        // bracket, would keep the previous round's title.
        name ="" ;
        // Base x of the title line, which loadName then shifts to suit the title's length. For
        // example, a time of 32 gives 501 - 68 = 433.
        nameX=510-9;
        nameY=650;
        yTop = 0;
        loadName();
        // The score goes to the server on a thread of its own, so drawing does not wait for it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    post();
                }
            }
        }).start();
    }

    /**
     * The brackets are half-open and five seconds wide, so 5.0 lands in the second bracket, not
     * the first. Anything from 40 up gets the last title. A time of 0 or below matches none,
     * leaving name empty and nameX at 501.
     */
    private void loadName(){
        if(times>0 && times<5){
            name="手残党";
            nameX=nameX+8.5f;
        }
        if(times>=5 && times<10){
            name="弱爆了";
            nameX=nameX+8.5f;
        }
        if(times>=10 && times<15){
            name="女汉子";
            nameX=nameX+8.5f;
        }
        if(times>=15 && times<20){
            name="伪娘";
            nameX=nameX+26+8;
        }
        if(times>=20 && times<25){
            name="真男人";
            nameX=nameX+8.5f;
        }
        if(times>=25 && times<30){
            name="纯爷们";
            nameX=nameX+8.5f;
        }
        if(times>=30 && times<35){
            name="神一样的男人";
            nameX=nameX-68;
        }
        if(times>=35 && times<40){
            name="超越神的男人";
            nameX=nameX-68;
        }
        if(times>=40){
            name="宇宙第一男人";
            nameX=nameX-68;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The fonts are shared through Assets, so each piece of text sets its own scale right
        // before it is drawn.
        Assets.nameFont.getData().setScale(0.85f);
        Assets.nameFont.draw(batch,"称号："+name, nameX, nameY);

        // Two decimal places, so 12.3456 shows as 12.35; post sends the score in the same format.
        DecimalFormat df=new DecimalFormat("0.00");
        Assets.numFont.getData().setScale(1.2f);
        if (yTop != 0) {
            Assets.numFont.draw(batch, "排名:" + Assets.subStr(yTop + "", 6) + "名", 410, 558);
        }
        Assets.numFont.draw(batch, "时间:"+df.format(times)+"秒", 720, 558);
        if(jsonRemote!=null){
            Assets.numFont.getData().setScale(1.1f);
            Assets.numFont.draw(batch, "全球周排行 TOP5", 530, 490);
            // Rows step down 43 units from y 435, so five entries end at y 263; the loop draws as
            // many entries as the server sent.
            for (int i = 0; i < jsonRemote.length(); i++) {
                Assets.numFont.getData().setScale(1);
                Assets.numFont.draw(batch, (i + 1) + ".", 437, 435-i*43);
                try {
                    JSONObject tem = (JSONObject) jsonRemote.get(i);
                    // This local name shadows the static title field inside the loop; the username
                    // goes through Assets.subStr with 10 before drawing.
                    String name=Assets.subStr(tem.getString("username"),10);
                    Assets.numFont.draw(batch, name, 538, 435-i*43);
                    Assets.numFont.draw(batch, tem.getString("score")+"秒", 780, 435-i*43);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the ranking with a GET, joins the body's lines and parses the whole text as a JSON
     * array into jsonRemote. Any exception is swallowed and leaves jsonRemote as it was. The
     * reader is closed in the try and again in finally, which covers the early-exit paths.
     */
    public void get(){
        StringBuffer sb = new StringBuffer("");
        BufferedReader in = null;
        try {
            HttpClient client = new DefaultHttpClient();

            HttpGet request = new HttpGet();
            request.setURI(new URI(rankingUrl()));
            HttpResponse response = client.execute(request);
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            String NL = System.getProperty("line.separator");
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();
            jsonRemote = new JSONArray(sb.toString());
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }



    /**
     * Sends username, uuid and the two-decimal score as a UTF-8 form POST. Any reply other than
     * 404 is read as a JSON object whose myRank and top5 fill yTop and jsonRemote. It runs on the
     * constructor's background thread. Exceptions, including a body that is not JSON, are caught
     * and leave both fields unchanged.
     */
    public void post(){
        try {
            HttpPost request = new HttpPost(rankingUrl());

            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("username", usernames));
            param.add(new BasicNameValuePair("uuid", uuids));
            DecimalFormat df=new DecimalFormat("0.00");
            param.add(new BasicNameValuePair("score", df.format(times)+""));
            request.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));

            HttpClient client = new DefaultHttpClient();
            HttpResponse httpResponse = client.execute(request);

            int code = httpResponse.getStatusLine().getStatusCode();
            // A 404 leaves the rank hidden and the list empty.
            if (code == 404) {

            } else {
                JSONObject ranking = new JSONObject(EntityUtils.toString(httpResponse.getEntity()));
                yTop = ranking.getInt("myRank");
                jsonRemote = ranking.getJSONArray("top5");
            }
            // Closes the connection, after a 404 as after a ranking.
            client.getConnectionManager().shutdown();
        } catch (Exception e) {

        }
    }


    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        // This writes the static field, so the title changes for every InfoMenu. The override also
        // replaces Actor's own name handling.
        InfoMenu.name = name;
    }

    public int getyTop() {
        return yTop;
    }


}
