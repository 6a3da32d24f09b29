/*
 * Runs one HTTP POST on an AsyncTask, with no progress dialog, and returns the body through a
 * polled callback. The constructor calls execute at once. doInBackground writes the optional body
 * and joins the reply lines, and onPostExecute saves the result in gelenVeri. webservisGelen polls
 * that field every 200 ms, calls Cevap once it is non-empty, and then clears it.
 */
package com.valratix.boykotokuyucu;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

class webServisSplash extends AsyncTask<String, String, String> {

    /**
     * An empty string means no result has arrived. onPostExecute sets this field, and
     * webservisGelen reads and resets it.
     */
    private String gelenVeri = "";



    /**
     * With just a link, a POST with no body is sent.
     */
    protected webServisSplash(String link){
        execute(link);
    }

    /**
     * gonderilecek becomes the raw request body, so any form encoding must already be applied.
     */
    protected webServisSplash(String link, String gonderilecek){
        execute(link, gonderilecek);
    }

    @Override
    protected void onPreExecute() {
        // Nothing is shown before the request starts, unlike webServis, which opens a dialog here.
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String link;
        String gonderilecek;
        HttpURLConnection connection = null;


        try {
            link = strings[0];
            URL url = new URL(link);
            connection = (HttpURLConnection)url.openConnection();
            // The method is POST whether or not a body follows.
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            // A body is sent only if a second string was passed.
            if (strings.length >= 2){
                gonderilecek = strings[1];
                connection.setDoOutput(true);
                OutputStreamWriter onStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                onStreamWriter.write(gonderilecek);
                onStreamWriter.flush();
            }
            connection.connect();
            InputStream stream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            // This local variable hides the field. Lines are joined without separators, so "x\ny"
            // arrives as "xy".
            String gelenVeri="";
            while ((line = reader.readLine())!=null){
                gelenVeri+=line;
            }

            return gelenVeri;

        }catch (Exception e){
            // Errors of any kind, including HTTP error statuses that make getInputStream throw,
            // end here.
            e.printStackTrace();
        }finally {
            // Releases the connection and its streams once the body is read or the call failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // On failure the reply is the fixed text "Hata", which is delivered through Cevap like a
        // normal reply.
        return "Hata";
    }

    @Override
    protected void onPostExecute(String s) {
        Log.d("postExecutetenGelen",s);
        // This makes the result visible to the polling in webservisGelen.
        gelenVeri = s;
    }

    public interface webservisList{
        /**
         * Cevap receives the reply string on the thread that called webservisGelen.
         */
        void Cevap(String s);
    }

    /**
     * The no-argument Handler needs a Looper on the calling thread, so this method is called from
     * the UI thread. For example, a reply stored at 250 ms is picked up by the check at 400 ms.
     */
    public void  webservisGelen(final webservisList webservisList){
        if (!gelenVeri.equals("")){
            webservisList.Cevap(gelenVeri);
            // Clearing the field keeps a reply from being delivered twice.
            gelenVeri = "";
        }else {
            // This schedules the next check 200 ms later on the same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webservisGelen(webservisList);
                }
            },200);

        }
    }
}
