/*
 * Binds a list of takipNesne objects to an Android list view using the same takiptekiler layout as
 * aramaAdapter. Rows differ only in the fourth field, which here shows takipid. getView inflates a
 * new row per position, fills the name, barcode, barkoid and takipid views, and picks the origin
 * icon from mensei. getCount and getItem read the list directly.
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

public class takipAdapter  extends BaseAdapter {
    Activity activity;

    LayoutInflater layoutInflater;

    List<takipNesne> list;

    public takipAdapter(Activity activity, List<takipNesne> list) {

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
        // The position serves as the item id, so it is not stable across list changes.
        return i;
    }



    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {



        // A new view is inflated for every row and the convertView argument is not reused; the
        // null parent means no root layout params are applied.
        View satir = layoutInflater.inflate(R.layout.takiptekiler,null);



        TextView adi = satir.findViewById(R.id.uruntakip);
        TextView barkod = satir.findViewById(R.id.barkdtakip);
        TextView id = satir.findViewById(R.id.gelenid);
        // The same view id in aramaAdapter shows aramasayisi instead.
        TextView takipid = satir.findViewById(R.id.takipid);
        ImageView mensei = satir.findViewById(R.id.menseitakip);

        takipNesne nesne = list.get(i);

        // "1" selects yerliuretimlogo and "2" selects boykotlogo, both made visible. Any other
        // value hides the icon with GONE, so the row closes up. A null mensei throws
        // NullPointerException on equals.
        if (nesne.getMensei().equals("1")){
            mensei.setImageResource(R.drawable.yerliuretimlogo);
            mensei.setVisibility(View.VISIBLE);
        }else if (nesne.getMensei().equals("2")){
            mensei.setImageResource(R.drawable.boykotlogo);
            mensei.setVisibility(View.VISIBLE);
        }else{
            mensei.setVisibility(View.GONE);
        }


        // Each getter's toString returns the same String, but any null field throws
        // NullPointerException.
        adi.setText(nesne.getAdi().toString());
        barkod.setText(nesne.getBarkodu().toString());
        id.setText(nesne.getBarkoid().toString());
        takipid.setText(nesne.getTakipid().toString());


        return satir;
    }
}
