/*
 * Binds a list of aramaNesne objects to an Android list view. The constructor keeps the caller's
 * list by reference and gets a LayoutInflater from the activity. getCount and getItem read that
 * list directly. getView builds a row from the takiptekiler layout for the item at the given
 * position, fills four text views and shows or hides an origin icon.
 */
package com.valratix.boykotokuyucu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class aramaAdapter  extends BaseAdapter {
    Activity activity;

    LayoutInflater layoutInflater;

    List<aramaNesne> list;

    public aramaAdapter(Activity activity, List<aramaNesne> list) {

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
        // The position doubles as the row id, so ids follow list order and change if the list is
        // reordered.
        return i;
    }



    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {



        // A new row is inflated on every call and the passed-in view is not reused; with a null
        // parent the layout's root layout params are not applied.
        View satir = layoutInflater.inflate(R.layout.takiptekiler,null);



        TextView adi = satir.findViewById(R.id.uruntakip);
        TextView barkod = satir.findViewById(R.id.barkdtakip);
        TextView id = satir.findViewById(R.id.gelenid);
        // Here the view with id takipid shows aramasayisi; takipAdapter puts takipid in the same
        // slot of the same layout.
        TextView adet = satir.findViewById(R.id.takipid);
        ImageView mensei = satir.findViewById(R.id.menseitakip);

        aramaNesne nesne = list.get(i);


        // A mensei of "1" shows yerliuretimlogo and "2" shows boykotlogo. Any other value sets the
        // icon to GONE so it takes no space. equals is called on the field, so a null mensei
        // throws NullPointerException.
        if (nesne.getMensei().equals("1")){
            mensei.setImageResource(R.drawable.yerliuretimlogo);
            mensei.setVisibility(View.VISIBLE);
        }else if (nesne.getMensei().equals("2")){
            mensei.setImageResource(R.drawable.boykotlogo);
            mensei.setVisibility(View.VISIBLE);
        }else{
            mensei.setVisibility(View.GONE);
        }

        // toString on a String returns the same text; a null field throws here before the row is
        // returned.
        adi.setText(nesne.getAdi().toString());
        barkod.setText(nesne.getBarkodu().toString());
        id.setText(nesne.getBarkoid().toString());
        adet.setText(nesne.getAramasayisi().toString());


        return satir;
    }
}
