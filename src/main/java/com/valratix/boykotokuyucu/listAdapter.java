/*
 * Binds a list of listNesne entries to an Android list view. Each row is inflated from the
 * tekyorum layout and shows a star rating, a date, the text, an id and the author. The list is
 * kept by reference, and the position is used as the id.
 */
package com.valratix.boykotokuyucu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

public class listAdapter extends BaseAdapter {
    Activity activity;

    LayoutInflater layoutInflater;

    List<listNesne> list;

    public listAdapter(Activity activity, List<listNesne> list) {

        layoutInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int i) {

        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it changes if entries are inserted or removed ahead of this
        // row.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated each time, and the recycled view argument is not used.
        View satir = layoutInflater.inflate(R.layout.tekyorum,null);



        RatingBar yildiz = satir.findViewById(R.id.yildiz);
        TextView tarih = satir.findViewById(R.id.tarih);
        TextView yorum = satir.findViewById(R.id.yorum);
        TextView yorumid = satir.findViewById(R.id.yorumidi);
        TextView yorumyapan = satir.findViewById(R.id.yorumAdim);

        listNesne nesne = list.get(i);





        // The star count is stored as a string and parsed here; for example "3.5" gives a rating
        // of 3.5. A non-numeric value throws NumberFormatException, and a null value throws
        // NullPointerException at toString.
        yildiz.setRating(Float.parseFloat(nesne.getYildiz().toString()));
        // The remaining fields are shown as given, with no date formatting.
        tarih.setText(nesne.getTarih().toString());
        yorum.setText(nesne.getYorum().toString());
        yorumid.setText(nesne.getYorumID().toString());
        yorumyapan.setText(nesne.getYorumYapan().toString());

        return satir;
    }
}
