/*
 * Searches products by name and lists the matches; tapping a row opens AnasayfaFragment with that
 * product's fields. onCreateView upper-cases the "aramaKelimem" argument and sends it to the
 * UrunAdiSorgulama endpoint under the stored ApiLink, and the callback stores the parsed reply in
 * the shared jsonArray field. listele polls that field every 200 ms until it is set, then fills
 * items and attaches adapter. secme sets the click handler, which reads rows from the same items
 * list the adapter shows.
 */
package com.valratix.boykotokuyucu;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AramaFragment extends Fragment {
    View view;
    SharedPreferences bilgi;
    String arama;
    /**
     * Stays null until the web service callback sets it; listele treats null as "no reply yet" and
     * keeps retrying.
     */
    JSONArray jsonArray;
    ListView listView;
    /**
     * Backing list shared by adapter and the click handler in secme; only listele adds to it.
     */
    List<aramaNesne> items;
    aramaAdapter adapter;
    public AramaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_arama, container, false);
        bilgi = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        listView = view.findViewById(R.id.takipbarkod);
        items = new ArrayList<aramaNesne>();
        adapter = new aramaAdapter(getActivity(),items);
        // getArguments() must hold "aramaKelimem" or this line throws. toUpperCase uses the
        // device's default locale, so under a Turkish locale "i" becomes "İ" before it is encoded.
        arama = getArguments().getString("aramaKelimem").toUpperCase();
        System.out.println("aramakel" + arama);
        // ApiLink is the base URL MainActivity saved from its status reply. Uri.encode keeps
        // spaces and '&' in the search word from breaking the query, e.g. "a b" is sent as
        // "a%20b".
        new webServis(getActivity(), bilgi.getString("ApiLink","") + "UrunAdiSorgulama.php?", "lisans=YOUR_LICENSE_KEY" + "&gelenKelime="+Uri.encode(arama)).webservisGelen(new webServis.webservisList() {
            @Override
            public void Cevap(String gelen) {
                try {
                    // Any reply that is not a JSON array, such as an error object, throws here and
                    // falls through to the catch.
                    jsonArray = new JSONArray(gelen);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An empty list ends the retries in listele.
                    jsonArray = new JSONArray();
                    Toast.makeText(view.getContext(),"Bir Hata Oluştu.",Toast.LENGTH_LONG).show();
                }
            }
        });
        // listele runs right after the request is issued, so jsonArray may still be null; in that
        // case listele reschedules itself.
        listele();
        secme();
        return view;
    }
    public void listele() {
        if (jsonArray != null) {
            try {
                // Each element must have all nine keys. getString throws on a missing one, and the
                // catch then ends the loop before setAdapter runs.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String Adi = object.getString("UrunAdi");
                    String Barkod = object.getString("Barkod");
                    String ID = object.getString("ID");
                    String AramaSayi = object.getString("AramaSayisi");
                    String Mensei = object.getString("Mensei");
                    String Ulke = object.getString("UlkeAdi");

                    String yabanci = object.getString("UrunOylamaYabanci");
                    String yerli = object.getString("UrunOylamaYerli");
                    String boykot = object.getString("UrunOylamaBoykot");
                    items.add(new aramaNesne(Adi, Barkod, ID, AramaSayi, Mensei,Ulke,yabanci,yerli,boykot));
                }
                // The adapter is attached only once, after the loop, so all rows appear together;
                // an empty array attaches an empty list.
                listView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A no-argument Handler posts to the calling thread's looper, so each retry runs
            // listele on that same thread 200 ms later, for as long as jsonArray stays null.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Yanıt gelene kadar tekrar dene
                    listele();
                }
            }, 200L);
        }
    }
    public void secme() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly because the adapter is built over this same
                // list.
                aramaNesne nesne = items.get(position);
                Bundle b = new Bundle();
                b.putString("aramaAdi",nesne.getAdi());
                b.putString("aramaBarkod", nesne.getBarkodu());
                b.putString("aramaBarkodid", nesne.getBarkoid());
                b.putString("aramaAramasayi", nesne.getAramasayisi());
                b.putString("aramaMensei", nesne.getMensei());
                b.putString("ulke", nesne.getUlke());
                b.putString("yabanci",nesne.getYabanci());
                b.putString("yerli",nesne.getYerli());
                b.putString("boykot",nesne.getBoykot());
                Fragment fr = new AnasayfaFragment();
                fr.setArguments(b);
                // replace swaps out whatever is in contentLayout; with no back-stack entry, Back
                // does not bring these results back.
                getFragmentManager().beginTransaction().replace(R.id.contentLayout, fr).commit();
            }
        });
    }
}
