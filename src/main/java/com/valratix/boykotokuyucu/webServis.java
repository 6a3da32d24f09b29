/*
 * Runs one HTTP POST on an AsyncTask and returns the whole response body through a polled
 * callback. The constructor calls execute right away. onPreExecute shows a non-cancelable progress
 * dialog. doInBackground optionally writes a body and reads the reply, and onPostExecute stores
 * the result in gelenVeri and dismisses the dialog. webservisGelen checks gelenVeri every 200 ms,
 * calls Cevap once a value is there, then resets it to empty.
 */
package com.valratix.boykotokuyucu;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

class webServis extends AsyncTask<String, String, String> {
    private ProgressDialog progressDialog;
    /**
     * An empty string means no result yet. It is written by onPostExecute and read and cleared by
     * webservisGelen, both on the main thread.
     */
    private String gelenVeri = "";



    /**
     * With only a link, the request is a POST with no body.
     */
    protected webServis(Context context, String link){
        progressDialog = new ProgressDialog(context);
        execute(link);
    }

    /**
     * gonderilecek is written to the request as is, so the caller must supply the form encoding,
     * for example "key=value".
     */
    protected webServis(Context context, String link, String gonderilecek){
        progressDialog = new ProgressDialog(context);
        execute(link, gonderilecek);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Yükleniyor");
        // Because the dialog cannot be cancelled, the user waits until onPostExecute dismisses it,
        // whether the call succeeded or failed.
        progressDialog.setCancelable(false);
        progressDialog.show();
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
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            // The second argument is optional; setDoOutput is set only when there is a body to
            // send.
            if (strings.length >= 2){
                gonderilecek = strings[1];
                connection.setDoOutput(true);
                // OutputStreamWriter with no charset uses the platform default encoding for the
                // body.
                OutputStreamWriter onStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                onStreamWriter.write(gonderilecek);
                onStreamWriter.flush();
            }
            connection.connect();
            InputStream stream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            // This local variable hides the field of the same name, so the field changes only in
            // onPostExecute. Line breaks are dropped, for example "a\nb" becomes "ab".
            String gelenVeri="";
            while ((line = reader.readLine())!=null){
                gelenVeri+=line;
            }

            // The body goes back unchanged.
            return gelenVeri;

        }catch (Exception e){
            // Any failure lands here, including a bad URL, a network error, or an HTTP error
            // status where getInputStream throws.
            e.printStackTrace();
        }finally {
            // Releases the connection and its streams once the body is read or the call failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Failures come back as the fixed text "Hata", which webservisGelen passes on like any
        // other reply.
        return "Hata";
    }

    @Override
    protected void onPostExecute(String s) {
        Log.d("postExecutetenGelen",s);
        // This hands the result to the polling loop in webservisGelen.
        gelenVeri = s;
        progressDialog.dismiss();
    }

    public interface webservisList{
        void Cevap(String s);
    }

    /**
     * Handler() binds to the calling thread's Looper, so the method must be called on a looper
     * thread such as the UI thread. Example: if the reply is stored at 450 ms, the checks at 0,
     * 200 and 400 ms miss, and the check at 600 ms calls Cevap.
     */
    public void  webservisGelen(final webservisList webservisList){
        if (!gelenVeri.equals("")){
            webservisList.Cevap(gelenVeri);
            // Clearing the result means the same reply is delivered only once.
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
