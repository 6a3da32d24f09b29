/*
 * Runs one HTTP request set to GET on an AsyncTask, with no progress dialog, and hands the body
 * back through a polled callback. The constructor starts execute immediately. doInBackground reads
 * the reply into one string, and onPostExecute stores it in gelenVeri. webservisGelen rechecks
 * every 200 ms until gelenVeri is non-empty, calls Cevap, and then clears it.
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

class webServisGet extends AsyncTask<String, String, String> {

    /**
     * This field is shared by onPostExecute and webservisGelen on the main thread; an empty value
     * means the reply has not arrived yet.
     */
    private String gelenVeri = "";



    /**
     * The one-argument form sends no body.
     */
    protected webServisGet(String link){
        execute(link);
    }

    /**
     * The second argument is written as the body exactly as given.
     */
    protected webServisGet(String link, String gonderilecek){
        execute(link, gonderilecek);
    }

    @Override
    protected void onPreExecute() {
        // No work is done before the request because this class has no dialog.
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        String link, gonderilecek;
        HttpURLConnection connection = null;

        try {
            link = strings[0];
            URL url = new URL(link);
            connection = (HttpURLConnection)url.openConnection();
            // Unlike webServis and webServisSplash, this class sets the method to GET.
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // A body is written only when a second string was passed to execute.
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
            // This local variable hides the field, and joining lines removes their line breaks.
            String gelenVeri="";
            while ((line = reader.readLine())!=null){
                gelenVeri+=line;
            }

            return gelenVeri;

        }catch (Exception e){
            // Any exception, including an HTTP error status raised by getInputStream, falls
            // through to the "Hata" return.
            e.printStackTrace();
        }finally {
            // Releases the connection and its streams once the body is read or the call failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The fixed text "Hata" marks a failure; callers need to compare against it.
        return "Hata";
    }

    @Override
    protected void onPostExecute(String s) {
        Log.d("postExecutetenGelen",s);
        // Storing the result lets the next poll in webservisGelen see it.
        gelenVeri = s;
    }

    public interface webservisList {
        /**
         * Cevap returns a String, but webservisGelen ignores that return value.
         */
        String Cevap(String s);
    }

    /**
     * Handler() uses the current thread's Looper, so this method must run on a looper thread. It
     * reschedules itself every 200 ms until a result is present.
     */
    public void  webservisGelen(final webservisList webservisList){
        if (!gelenVeri.equals("")){
             webservisList.Cevap(gelenVeri);
            // The result is reset after delivery so a later poll does not deliver it again.
            gelenVeri = "";
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webservisGelen(webservisList);
                }
            },200);

        }
    }
}
