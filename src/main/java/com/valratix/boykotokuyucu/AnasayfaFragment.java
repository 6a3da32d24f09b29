/*
 * Scans barcodes with the back camera, looks each one up on a web service and shows the product's
 * name, origin, search count and vote counts, then lets the user add an unknown product, comment,
 * follow, vote, complain about, report or rename it. okuma wires the camera to a detector whose
 * hits go through otoOkuma, which sends the lookup; verYaz turns the JSON reply into shared fields
 * (okunanKod, GelenID, urunAdim and the counts) that the later actions read. The flag durum pauses
 * scanning while a lookup or the add dialog is pending, and ilkkod holds the last accepted code so
 * the same barcode is not queried twice in a row. Every request URL starts with the ApiLink string
 * from the package's shared preferences, and member data comes from its Uye and IP entries. When
 * the fragment is opened with arguments, aramaYapdangelen fills the same fields from them instead
 * of from a scan.
 */
package com.valratix.boykotokuyucu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnasayfaFragment  extends Fragment {


    /**
     * Root view from onCreateView; the dialog methods inflate their layouts through its context,
     * so they need onCreateView to have run first.
     */
    View view;
    RadioGroup uretimRadio;
    RatingBar puan;
    TextView yorum,barkod,bilgileri;
    Button ekleme,yorumyap,yorumlar,report,takipet,sikayet,aramayap,oylamayap;
    EditText aramaurunadi;
    SurfaceView gosterme;
    CameraSource cameraSource;
    /**
     * Request code for the camera permission, matched again in onRequestPermissionsResult.
     */
    final int REQUSETID=100;
    /**
     * Preferences read for ApiLink, the base of every service URL, and for the Uye and IP values
     * sent with requests.
     */
    SharedPreferences bilgi;
    /**
     * ilkkod is the last barcode passed to a lookup; urunEklendi resets it to empty so a rescan of
     * the same code counts as new. okunanKod is the code of the product currently shown, used by
     * the later requests and dialogs.
     */
    String ilkkod,okunanKod;
    EditText ekleAd,adiguncelelme;
    /**
     * urunBilgilerim holds the parsed lookup reply and urunBilgi the element verYaz is reading at
     * the moment.
     */
    JSONObject urunBilgi;
    JSONArray urunBilgilerim;
    ImageView uretimfoto;
    /**
     * uretimID is the origin choice sent with an add or a vote: 0 for bilmiyorum, 1 for yerli, 2
     * for boykot; as an int field it starts at 0.
     */
    int uretimID,Sayac;
    /**
     * ulkekodu gets the first three characters of a scanned code longer than five and is sent with
     * the lookup.
     */
    String ulkekodu=null,firmaKodu=null,urunKodu=null;
    /**
     * Display values for the shown product, filled by verYaz, urunEklendi or aramaYapdangelen and
     * printed together in bilgileri; they stay strings because they are copied from the reply or
     * arguments and shown as text.
     */
    String kotrolKodu=null,sonucUlke=null,urunAdim=null;
    String aramaSayisi=null,yabanci=null,yerli=null,boykot=null;
    /**
     * Scanning gate: a detected barcode is only looked up while this is true. It is set false when
     * a lookup starts, when the not-found dialog appears or when the add form opens, and true
     * again when a lookup reply arrives, when a dialog is cancelled or when an add finishes.
     */
    boolean durum=true;
    webServis kotrolEt;
    /**
     * Server ID of the shown product, sent as the product key by the comment, follow, complaint,
     * rename and vote requests and passed to the comment list screen.
     */
    String GelenID;
    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment; data
     * comes in through setArguments instead.
     */
    public AnasayfaFragment(){}

    /**
     * Inflates the screen, binds the views, sets up the scanner and, if arguments were given,
     * shows the product they describe before wiring the buttons.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view= inflater.inflate(R.layout.fragment_anasayfa, container, false);
        // The preferences file is named after the package name and opened in private mode.
        bilgi=getActivity().getSharedPreferences(getActivity().getPackageName(),Context.MODE_PRIVATE);
        // Set before okuma so the first detection compares against a non-null string; any code
        // other than "0" counts as new.
        ilkkod="0";

        gosterme=view.findViewById(R.id.Gosterme);
        barkod=view.findViewById(R.id.Barkod);
        bilgileri=view.findViewById(R.id.Bilgileri);
        ekleme=view.findViewById(R.id.ekle);
        yorumyap=view.findViewById(R.id.button2);
        yorumlar=view.findViewById(R.id.button);
        report=view.findViewById(R.id.report);
        takipet=view.findViewById(R.id.button3);
        sikayet= view.findViewById(R.id.sikayet);
        uretimfoto=view.findViewById(R.id.uretimmensei);
        aramayap=view.findViewById(R.id.aramayapbutton);
        aramaurunadi=view.findViewById(R.id.aramaurun);
        oylamayap=view.findViewById(R.id.oylama);
        Sayac=0;

        // okuma must come after the findViewById calls, since it attaches to gosterme's holder and
        // its detector writes into barkod.
        okuma();

        // With arguments, aramaYapdangelen fills the fields and enables the product buttons from
        // them instead of waiting for a scan.
        if (getArguments()!= null) {

            aramaYapdangelen();
        }

        // Each listener below checks that the clicked view is its own button, which always holds
        // since each is registered on that button alone.
        report.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(v==report)
                {


                    // A short press opens the rename dialog; the long press below sends a report
                    // instead.
                    urunGuncelle();

                }

            }
        });
        // A long press on the same button reports the product's name or data as wrong.
        report.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                repotUrun();
                return true;
            }
        });
        yorumyap.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(v==yorumyap)
                {

                           yorumla();

                }

            }
        });

        yorumlar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(v==yorumlar)
                {
                    yorumlar();

                }

            }
        });
        ekleme.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(v==ekleme)
                {
                  // Lets the user add the scanned product by hand; urunEkle is also reached from
                  // the not-found dialog in verYaz.
                  urunEkle();

                }

            }
        });
        takipet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(v==takipet)
                {

takipEt();
                }

            }
        });

        sikayet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(v==sikayet)
                {
                    // Asks for confirmation before sikayetediliyor opens the complaint form.
                    sikayetet();
                }

            }
        });
        oylamayap.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(v==oylamayap)
                {

                   // Opens the origin vote dialog for the shown product.
                   Oylagonder();
                }

            }
        });
        aramayap.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(v==aramayap)
                {

                    // length() is the character count of the typed text, so "su" (2) is refused
                    // and "süt" (3) goes through.
                    if (aramaurunadi.length()<3)
                    {
                        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Aranacak Kelime 3 Harften Az Olamaz")
                                .show();
                    }
                    else
                    {
                        // The search word travels to AramaFragment under the key aramaKelimem, and
                        // that fragment replaces this one in contentLayout, which tears down this
                        // view and, through onDestroyView, releases the camera.
                        Bundle aramaKelimem=new Bundle();
                        aramaKelimem.putString("aramaKelimem", aramaurunadi.getText().toString());
                        AramaFragment aramaFragmentim = new AramaFragment();
                        aramaFragmentim.setArguments(aramaKelimem);
                        // Without addToBackStack, the back button does not bring this fragment
                        // back through the fragment manager.
                        getFragmentManager().beginTransaction().replace(R.id.contentLayout,aramaFragmentim).commit();

                    }


                }

            }
        });



        return view;
      }


    /**
     * Sets up the scanner: a detector for every barcode format feeds a back-camera source whose
     * preview is drawn in gosterme, and each detection is handed to otoOkuma on the main thread.
     * If the detector is not operational nothing is set up, so cameraSource stays null and no
     * scanning happens.
     */
    public  void okuma()
    {

        BarcodeDetector barcodeDetector=new BarcodeDetector.Builder
        (getContext()).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        if (barcodeDetector.isOperational())
        {
            // 540x480 is only a requested preview size; the camera source picks the closest size
            // the device supports.
            cameraSource= new  CameraSource.Builder(getContext(),barcodeDetector).
                    setFacing(CameraSource.CAMERA_FACING_BACK).setRequestedPreviewSize(540,480)
                    .setAutoFocusEnabled(true).build();

            // The camera starts when the preview surface exists and stops when it goes away, so it
            // follows the surface's lifetime rather than the fragment's.
            gosterme.getHolder().addCallback(new SurfaceHolder.Callback()
            {
                @Override
                public void surfaceCreated(SurfaceHolder holder)
                {


                    try{
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)!=
                                PackageManager.PERMISSION_GRANTED)
                        {
                            // requestPermissions returns without waiting for the user's answer,
                            // and start is called right after it either way: without the
                            // permission it throws SecurityException, and
                            // onRequestPermissionsResult starts the camera once it is granted.
                            // REQUSETID is the request code passed with it.
                            requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    REQUSETID);

                        }
                        cameraSource.start(gosterme.getHolder());
                    }
                    catch (IOException | SecurityException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                    // Stopping keeps cameraSource reusable, so surfaceCreated can start it again
                    // when the surface returns.
                    cameraSource.stop();

                }
            });

            // Detections arrive on the detector's own thread, so this processor only reads them
            // and posts the work to barkod.
            barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void release() {


                }

                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    // Only the first detected item is used; when several barcodes are in view, the
                    // one at index 0 is taken.
                    final SparseArray<Barcode> kod= detections.getDetectedItems();
                    if (kod.size()!=0)
                    {
                        // View.post runs the block on the main thread, where views may be changed
                        // and where durum and ilkkod are also written by the dialogs and
                        // callbacks.
                        barkod.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only query a new barcode, and only while no query/dialog is pending
                                if (!ilkkod.equals(kod.valueAt(0).displayValue) && durum)
                                {

                                    // barkod is written first because otoOkuma reads the code back
                                    // from this view, not from a parameter.
                                    barkod.setText(kod.valueAt(0).displayValue);
                                    ilkkod=kod.valueAt(0).displayValue;
                                    otoOkuma();
                                    // durum is cleared after the lookup starts, so frames keep
                                    // arriving but are ignored until the reply or a dialog sets it
                                    // again.
                                    durum=false;

                                }

                            }
                        });

                    }

                }
            });
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because only the camera permission is requested; on a
        // denial nothing is started.
        if (requestCode == REQUSETID && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                cameraSource.start(gosterme.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The camera and its detector go with the screen.
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    /**
     * Looks up the code currently shown in barkod: it copies it into okunanKod, clears the view,
     * derives ulkekodu and sends the lookup, and the reply goes through verYaz. It runs on each
     * new detection and again from urunEklendi after an add.
     */
    public void otoOkuma(){

        // Reset before the request; the callback replaces it with the parsed reply.
        urunBilgilerim= new JSONArray();
 sonucUlke="Bilinmiyor";
        okunanKod=barkod.getText().toString();
        bilgileri.setText("Barkod Aranıyor...");

        // Clearing the view means a later call reads an empty code unless something writes it
        // back, as urunEklendi does after a successful add.
        barkod.setText("");

        // An empty code stops here with a prompt and no request, for example when urunEklendi
        // calls back after a failed add and nothing has written barkod since.
        if(okunanKod.equals(""))
        {
            bilgileri.setText("Önce Barkod Okutunuz");
        }
        else
        {
            // More than five characters means six or more: "1234567" gives ulkekodu "123", while a
            // five-character code only gets the warning text.
            if(okunanKod.length()>5)
            {

                ulkekodu= okunanKod.substring(0,3);

            }
            else
            {

                bilgileri.setText("Barkodu Kontrol Edin. 5 Basamaktan Büyük Olmalıdır.");

            }



            // The URL is ApiLink plus the script name, and the second argument carries the query
            // parameters; the reply text reaches Cevap below.
            kotrolEt= new webServis(getActivity(),bilgi.getString("ApiLink","")+"BarkodSorgu.php?","lisans=boykotapi&barkod="+okunanKod+"&ulke="+ulkekodu);
            kotrolEt.webservisGelen(new webServis.webservisList() {
                @Override
                public void Cevap(String Icerik) {
                    // The lookup has ended, so scanning is enabled again unless verYaz opens the
                    // not-found dialog, and the error stays shown unless verYaz fills the text.
                    durum=true;
                    bilgileri.setText("Bir Hata Oluştu.");

                    try {

                        // The response must be a JSON array. An empty array or a parse failure
                        // leaves the error shown.
                        urunBilgilerim=new JSONArray(Icerik);
                        if (urunBilgilerim.length()>0) {
                            verYaz();

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                }
            });
        }
    }
    /**
     * Turns the lookup reply into the shown product. Each array element overwrites the same
     * fields, so with several elements the text written after the loop describes the last one. A
     * result of "hata" means not found: it offers the add dialog, fills placeholder values and
     * leaves only the add button usable; any other result is read as a product record.
     */
    public void verYaz(){

        for (int i=0;i<urunBilgilerim.length();i++)
        {
            try {


                urunBilgi=urunBilgilerim.getJSONObject(i);

                if(urunBilgi.getString("result").equals("hata"))
                            {

                                // Scanning stays paused while the not-found dialog is up; its
                                // cancel button releases it, and its Ekle button leads to
                                // urunEkle, which keeps it paused.
                                durum=false;

                                new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                                        .setContentText("Ürün Bilgileri Veri Tabanında Bulunamadı.")
                                        .setConfirmText("Ekle")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                            @Override
                                            public void onClick(SweetAlertDialog sDialog)
                                            {
                                                sDialog.dismissWithAnimation();

                                                urunEkle();
                                            }
                                        }).setCancelButton("İptal", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        durum=true;
                                    }
                                }).show();

                                // Placeholders so the summary after the loop still reads for an
                                // unknown code; GelenID keeps its old value here, and the buttons
                                // whose requests send it are disabled below.
                                urunAdim ="Bilinmiyor";
                                aramaSayisi="Bilinmiyor";
                                sonucUlke="Bilinmiyor";
                                yabanci="0";
                                yerli="0";
                                boykot="0";
                                // The add button is shown only on this path; a found product hides
                                // it again.
                                ekleme.setVisibility(View.VISIBLE);
                                ekleme.setEnabled(true);

                                uretimfoto.setVisibility(View.GONE);

                                sikayet.setEnabled(false);
                                yorumyap.setEnabled(false);
                                yorumlar.setEnabled(false);
                                report.setEnabled(false);
                                takipet.setEnabled(false);
                                oylamayap.setEnabled(false);


                }
                else {

                    // getString throws JSONException when a key is missing, which the catch below
                    // only prints, leaving the rest of this element unread.
                    urunAdim = urunBilgi.getString("UrunAdi");
                    aramaSayisi = urunBilgi.getString("AramaSayisi");
                    if (urunBilgi.getString("UlkeAdi").equals("")) {
                        sonucUlke = "Bilinmiyor";
                    } else {
                        sonucUlke = urunBilgi.getString("UlkeAdi");
                    }
                    // The icon follows the larger of the two counts, e.g. yerli "12" and yabanci
                    // "5" shows the yerli logo; equal counts hide it, and so does an empty count.
                    if (urunBilgi.getString("UrunOylamaYabanci").equals("") || urunBilgi.getString("UrunOylamaYerli").equals("")) {
                        uretimfoto.setVisibility(View.GONE);
                    } else if (Integer.parseInt(urunBilgi.getString("UrunOylamaYerli")) >Integer.parseInt(urunBilgi.getString("UrunOylamaYabanci"))) {
                        uretimfoto.setImageResource(R.drawable.yerliuretimlogo);
                        uretimfoto.setVisibility(View.VISIBLE);
                    } else if (Integer.parseInt(urunBilgi.getString("UrunOylamaYerli")) < Integer.parseInt(urunBilgi.getString("UrunOylamaYabanci"))) {
                        uretimfoto.setImageResource(R.drawable.boykotlogo);
                        uretimfoto.setVisibility(View.VISIBLE);

                    }
                    else
                    {
                        uretimfoto.setVisibility(View.GONE);
                    }

                    // The three counts are copied only when the yabanci count is present;
                    // otherwise they keep the values from the previous product or placeholders.
                    if (!urunBilgi.getString("UrunOylamaYabanci").equals("")) {
                        yabanci = urunBilgi.getString("UrunOylamaYabanci");
                        yerli = urunBilgi.getString("UrunOylamaYerli");
                        boykot = urunBilgi.getString("UrunOylamaBoykot");
                    }
                    GelenID = urunBilgi.getString("ID");

                    // A found product hides the add button and enables every product action.
                    ekleme.setVisibility(View.GONE);
                    sikayet.setEnabled(true);
                    yorumyap.setEnabled(true);
                    yorumlar.setEnabled(true);
                    report.setEnabled(true);
                    takipet.setEnabled(true);
                    oylamayap.setEnabled(true);

// Clears any pause left by an earlier "hata" element in the same reply.
durum=true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }



        }
        // Written once after the loop from whatever the fields hold, so it also shows the
        // placeholders of a code that was not found.
        bilgileri.setText("Barkod: "+okunanKod+"\n"
                +"Menşei: " + sonucUlke+"\n"
                +"Ürün Adı: "+urunAdim+"\n"
                +"Aranma Sayısı: "+aramaSayisi+"\n"

                +"Yabanci: "+yabanci+" Yerli:"+yerli+" Boykot:"+boykot);
    }


    /**
     * Opens the comment list screen for the shown product, passing its ID and name as extras.
     */
    public void yorumlar(){


        Intent intent= new Intent (getActivity(),Yorumlar.class);
        intent.putExtra("GelenID",GelenID);
        intent.putExtra("urunAdi",urunAdim);
        startActivity(intent);
    }

    /**
     * Shows the comment form. puan and yorum are rebound to this dialog's widgets each time, and
     * yorumGonder reads them when the user confirms.
     */
    public   void yorumla()
    {

        View layout= LayoutInflater.from(view.getContext()).inflate(R.layout.yorumyap,null);
        puan=layout.findViewById(R.id.puan);
        yorum=layout.findViewById(R.id.yorum);

        new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE)

                .setCustomView(layout)
                .setConfirmText("Gönder")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        sDialog.dismissWithAnimation();
                        yorumGonder();

                    }
                }).setCancelButton("İptal", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();

            }
        })
                .show();
    }
    public void yorumGonder(){
        // The rating is rounded to a whole star count, so 3.5 becomes "4" and 0.4 becomes "0"; a
        // zero count is treated as no rating below.
        String yildiz= String.valueOf(Math.round(puan.getRating()));

        System.out.println("yorumgelen"+yorum.getText().toString()+" "+yildiz.equals(null));

        // Both a text and a non-zero rating are required; otherwise only the error dialog shows
        // and nothing is sent.
        if (yorum.getText().toString().isEmpty() || yildiz.equals("0"))
        {
            new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                    .setContentText("Yorum veya Puan Boş Bırakılamaz")

                    .show();
        }
        else {
            // The comment text is URI-encoded so spaces and symbols survive the query string; the
            // rating, product ID and member values go in as they are.
            new webServis(getActivity(), bilgi.getString("ApiLink", "") + "YorumEkle.php?", "lisans=boykotapi&ip=" + bilgi.getString("IP", "") + "&yildiz=" + yildiz + "&yorum=" + Uri.encode(yorum.getText().toString()) + "&urunid=" + GelenID.toString() + "&UyeID=" + bilgi.getString("Uye", "")).webservisGelen(new webServis.webservisList() {
                @Override
                public void Cevap(String Icerik) {
                    System.out.println("yorumyap" + Icerik);
                    // The reply is only printed, and the comment list opens whatever the server
                    // answered.
                    Intent intent = new Intent(getContext(), Yorumlar.class);
                    intent.putExtra("GelenID", GelenID);
                    intent.putExtra("urunAdi", urunAdim);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Shows the add form with the current code filled in and pauses scanning, so a new detection
     * cannot change okunanKod while the form is open.
     */
    public void urunEkle(){

        View layout= LayoutInflater.from(view.getContext()).inflate(R.layout.urunekle,null);
         TextView ekleBarkod=layout.findViewById(R.id.ekleBarkod);
        ekleAd=layout.findViewById(R.id.ekleAd);
        uretimRadio=layout.findViewById(R.id.uretim);

        ekleBarkod.setText(okunanKod);
        durum=false;

       new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Eklerken Barkodu Kontrol Ediniz")
                .setCustomView(layout)
                .setConfirmText("Ekle")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismissWithAnimation();
                        // The name is upper-cased before it is sent, so "süt" becomes "SÜT".
                        urunEklendi(ekleAd.getText().toString().toUpperCase());

                    }
                })
                .setCancelButton("İptal", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        durum=true;

                    }
                })
                .show();

    }

    /**
     * Sends a hand-added product. The origin choice is read from uretimRadio as it stands when
     * Ekle is pressed, and the reply either fills the screen as a new product with zero counts or
     * shows an error; after any reply the code is looked up again through otoOkuma.
     */
    public void urunEklendi(final String adigoster){


        int id=uretimRadio.getCheckedRadioButtonId();
        System.out.print("idisi:"+id);


        // With no choice made the checked id is -1 and matches no case, so uretimID keeps its
        // previous value (0 unless an earlier add or vote set it) and the icon is not changed.
        switch (id) {
            case R.id.bilmiyorum:
                uretimfoto.setVisibility(View.GONE);
                uretimID=0;
                break;
            case R.id.yerli:

                uretimID=1;
                uretimfoto.setImageResource(R.drawable.yerliuretimlogo);
                uretimfoto.setVisibility(View.VISIBLE);
                break;
            case R.id.boykot:
                uretimID=2;
                uretimfoto.setImageResource(R.drawable.boykotlogo);
                uretimfoto.setVisibility(View.VISIBLE);
                break;
        }

        // Nothing is sent when the barcode or the name is empty. Only the error dialog appears,
        // and scanning is enabled again, as cancelling the form does.
        if (!okunanKod.equals("")&&!adigoster.equals(""))
        {
            // Only the name is URI-encoded; the barcode, member, IP and origin number are appended
            // as they are.
            new webServis(getActivity(),bilgi.getString("ApiLink","")+"BarkodEkle.php?","lisans=boykotapi&barkod="+okunanKod+"&adi="+Uri.encode(adigoster)+"&UyeID="+bilgi.getString("Uye","")+"&IP="+bilgi.getString("IP","")+"&Mensei="+uretimID).webservisGelen(new webServis.webservisList() {
                @Override
                public void Cevap(String Icerik) {
                    try {
                        JSONObject ekleme=new JSONObject(Icerik);
                        // Only the exact literal "succes" counts as added. Any other result, or a
                        // reply that is not JSON, shows the error dialog and still enables
                        // scanning again.
                        if (ekleme.getString("result").equals("succes"))
                        {
                            durum=true;
                            new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)

                                    .setContentText("Ürün Başarıyla Eklenmiştir.").show();
                            // barkod gets the code back so the otoOkuma call at the end of this
                            // callback looks the new product up from the server.
                            barkod.setText(okunanKod);
                            // The server's country name and new product ID replace the values left
                            // by the failed lookup.
                            sonucUlke=ekleme.getString("UlkeAdi");
                            GelenID=ekleme.getString("GelenID");
                            urunAdim=adigoster;
                            aramaSayisi="0";
                            yabanci="0";
                            yerli="0";
                            boykot="0";

                            bilgileri.setText("Barkod: "+okunanKod+"\n"
                                    +"Menşei: " + sonucUlke+"\n"
                                    +"Ürün Adı: "+urunAdim+"\n"
                                    +"Aranma Sayısı: "+aramaSayisi+"\n"

                                    +"Yabanci: "+yabanci+" Yerli:"+yerli+" Boykot:"+boykot);
                            yorumyap.setEnabled(true);
                            yorumlar.setEnabled(true);
                            report.setEnabled(true);
                            takipet.setEnabled(true);
                            oylamayap.setEnabled(true);
                            // The local JSONObject is also named ekleme, so the button field needs
                            // the qualified name.
                            AnasayfaFragment.this.ekleme.setEnabled(false);

                        }
                        else
                        {
                            new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                    .setContentText("Bir Hata Oluştu.")

                                    .show();
                            durum=true;

                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Bir Hata Oluştu.")

                                .show();
                        durum=true;

                    }
                    // Resetting ilkkod lets a rescan of the same barcode pass the new-code check
                    // in okuma.
                    Sayac=0;
                    ilkkod="";
                    // After a success this re-queries the saved code; after an error it reads
                    // whatever barkod holds, which otoOkuma emptied on its last run unless a newer
                    // scan wrote to it.
                    otoOkuma();
                }
            });

        }
        else
        {
            new SweetAlertDialog(view.getContext(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("Oops...")
                    .setContentText("Ürün Adı Giriniz.")
                    .show();
            durum=true;

        }



    }

    /**
     * Lets the user propose a new product name, prefilled with the current one and sent
     * upper-cased with the product ID and member ID.
     */
    public void urunGuncelle(){

        View layout= LayoutInflater.from(view.getContext()).inflate(R.layout.urunadiguncelle,null);

        adiguncelelme=layout.findViewById(R.id.guncelleUrunAdi);

        adiguncelelme.setText(urunAdim);


        new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE)

                .setTitleText("Ürün Adı Güncelle")
                .setConfirmText("Güncelle")
                .setCustomView(layout)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismissWithAnimation();
                        String degerim= adiguncelelme.getText().toString();
                        System.out.println("gidenlerim:"+degerim.toUpperCase()+" "+GelenID);
                        final String gonderilecek= degerim.toUpperCase();

                        new webServis(getActivity(),bilgi.getString("ApiLink","")+"UrunAdiGuncelle.php?","lisans=boykotapi&UrunID="+GelenID+"&UrunAdi="+Uri.encode(gonderilecek)+"&UyeID="+bilgi.getString("Uye","")).webservisGelen(new webServis.webservisList() {
                            @Override
                            public void Cevap(String Icerik) {
                                try {

                                    JSONObject yuklemekontrol= new JSONObject(Icerik);
                                    // Only "succes" counts as sent; other results show a warning
                                    // and a reply that is not JSON is only printed.
                                    if (yuklemekontrol.getString("result").equals("succes"))
                                    {
                                        new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setContentText("Güncelleme Başalıyla İletilmiştir.").show();
                                        // The report button handles both rename (short press) and
                                        // report (long press), so a sent rename also blocks
                                        // reporting until a later lookup or add enables the button
                                        // again.
                                        report.setEnabled(false);

                                    }
                                    else
                                    {
                                        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                                .setContentText("Bir Hata Oluştu.").show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                }).setCancelButton("İptal", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                    }
                })
                .show();



    }
    /**
     * Adds the shown product to the member's follow list. Both a new entry ("succes") and an
     * existing one ("var") disable the button; any other result shows a dialog and a toast, and a
     * reply that is not JSON is only printed.
     */
    public void takipEt(){

        new webServis(getActivity(),bilgi.getString("ApiLink","")+"TakipEkle.php?","lisans=boykotapi&TakipUyeID="+bilgi.getString("Uye","")+"&TakipUrunID="+GelenID.toString()).webservisGelen(new webServis.webservisList() {
            @Override
            public void Cevap(String Icerik) {
                try {

                    JSONObject takipEt= new JSONObject(Icerik);
                    if (takipEt.getString("result").equals("succes"))
                    {
                        takipet.setEnabled(false);
                        new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                .setContentText("Takip Listesine Başalıyla Eklenmiştir.").show();

                    }
                    else if (takipEt.getString("result").equals("var")) {

                        takipet.setEnabled(false);
                        new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                                .setContentText("Zaten Kayıt Listesinde Bulunmaktadır.").show();



                    }
                    else
                    {
                        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                .setContentText("Kayıt Esnasında Bir Hata Oluştu.").show();
                        Toast.makeText(getContext(),"Bir Hata Oluştu.",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * First step of a complaint: a yes/no prompt whose yes opens the complaint form in
     * sikayetediliyor.
     */
    public void sikayetet(){

        new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE)

                .setTitleText("Ürün Şikeyet")
                .setContentText("Ürün Fiyatının Yüksek Olduğunu Düşünüyorum")
                .setConfirmText("Evet")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        sikayetediliyor();

                    }
                })
                .setCancelButton("Hayır", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.dismissWithAnimation();
                    }
                })
                .show();

    }

    /**
     * Shows the complaint form with the code filled in and sends the market name and description
     * with the member and product IDs. Here success is the result string "success", and a reply
     * that is not JSON is only printed.
     */
    public void sikayetediliyor(){

        View layout= LayoutInflater.from(view.getContext()).inflate(R.layout.sikayet,null);
        // Declared final so the confirm listener can read them. The EditText contents are appended
        // to the request encoded.
        final TextView sikayetbarkod=layout.findViewById(R.id.sikayetbarkod);
        final EditText market=layout.findViewById(R.id.market);
        final EditText sikayetaciklama=layout.findViewById(R.id.sikayetaciklama);

        sikayetbarkod.setText(okunanKod);

        new SweetAlertDialog(view.getContext(), SweetAlertDialog.NORMAL_TYPE)

                .setCustomView(layout)
                .setConfirmText("Gönder")

                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();


                        new webServis(getActivity(),bilgi.getString("ApiLink","")+"BarkodSikayet.php?","lisans=boykotapi&UrunSikayetUyeID="+bilgi.getString("Uye","")+"&UrunSikayetUrunID="+GelenID.toString()+"&UrunSikayetMarket="+Uri.encode(market.getText().toString())+"&UrunSikayetAciklama="+Uri.encode(sikayetaciklama.getText().toString())).webservisGelen(new webServis.webservisList() {
                            @Override
                            public void Cevap(String Icerik) {
                                try {

                                    JSONObject sonuc=new JSONObject(Icerik);
                                    if (sonuc.getString("result").equals("success"))
                                    {


                                        new SweetAlertDialog(view.getContext(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)

                                                .setContentText("Şikayet Başarıyla İletildi.")
                                                .show();
                                    }
                                    else
                                    {
                                        new SweetAlertDialog(view.getContext(), SweetAlertDialog.ERROR_TYPE)
                                                .setContentText("Bir Hata Oluştu.")
                                                .show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });


                    }
                })
                .setCancelButton("İptal", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();

    }

    /**
     * Shows a product passed in through the fragment's arguments instead of a scan. It reads the
     * name, code, ID, search count, country and the three counts from fixed keys, sets the origin
     * icon from the yerli and yabanci counts, writes the summary and enables the product actions.
     * The three "0" assignments are replaced by the bundle values straight away.
     */
    public void aramaYapdangelen() {
        yabanci="0";
        yerli="0";
        boykot="0";

        Bundle getbilgiler = getArguments();
        urunAdim=getbilgiler.getString("aramaAdi");
        okunanKod=getbilgiler.getString("aramaBarkod");
        GelenID=getbilgiler.getString("aramaBarkodid");
        aramaSayisi=getbilgiler.getString("aramaAramasayi");
        sonucUlke=getbilgiler.getString("ulke");
        yabanci=getbilgiler.getString("yabanci");
        yerli=getbilgiler.getString("yerli");
        boykot=getbilgiler.getString("boykot");

        // The icon follows the larger count, so yerli "7" and yabanci "2" shows the yerli logo,
        // yerli "2" and yabanci "7" the boykot logo, and equal counts hide it.
        if (Integer.parseInt(yerli) >Integer.parseInt(yabanci)) {
            uretimfoto.setImageResource(R.drawable.yerliuretimlogo);
            uretimfoto.setVisibility(View.VISIBLE);
        } else if (Integer.parseInt(yerli) < Integer.parseInt(yabanci)) {
            uretimfoto.setImageResource(R.drawable.boykotlogo);
            uretimfoto.setVisibility(View.VISIBLE);

        }
        else
        {
            uretimfoto.setVisibility(View.GONE);
        }

        bilgileri.setText("Barkod: "+okunanKod+"\n"
                +"Menşei: " + sonucUlke+"\n"
                +"Ürün Adı: "+urunAdim+"\n"
                +"Aranma Sayısı: "+aramaSayisi+"\n"

                +"Yabanci: "+yabanci+" Yerli:"+yerli+" Boykot:"+boykot);

        ekleme.setVisibility(View.GONE);
        sikayet.setEnabled(true);
        yorumyap.setEnabled(true);
        yorumlar.setEnabled(true);
        report.setEnabled(true);
        takipet.setEnabled(true);
        oylamayap.setEnabled(true);

        // Scanning is allowed again, so a new detection replaces this product.
        durum=true;

    }
    /**
     * Reports the shown product's data as wrong after a yes/no prompt; unlike the other product
     * requests it sends the barcode, not GelenID.
     */
    public void repotUrun(){

        new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE)

                .setTitleText("Ürünü Raporlamak üzeresiniz")
                .setContentText("Ürün Adı veya Bilgileri Hatalıdır.")
                .setConfirmText("Evet")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismissWithAnimation();

                        new webServis(getActivity(),bilgi.getString("ApiLink","")+"BarkodReport.php?","lisans=boykotapi&barkod="+okunanKod).webservisGelen(new webServis.webservisList() {
                            @Override
                            public void Cevap(String Icerik) {
                                try {

                                    JSONObject yuklemekontrol= new JSONObject(Icerik);
                                    if (yuklemekontrol.getString("result").equals("succes"))
                                    {
                                        new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setContentText("Rapor Başalıyla İletilmiştir.").show();
                                        // Disabling report also blocks the short-press rename,
                                        // since both listeners sit on the same button.
                                        report.setEnabled(false);

                                    }
                                    else
                                    {
                                        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                                .setContentText("Bir Hata Oluştu.").show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });


                    }
                })
                .setCancelButton("Hayır", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();

    }

    /**
     * Lets the user vote on the product's origin. It rebinds uretimRadio to the vote layout's
     * group, and the switch maps the checked id to 0, 1 or 2 the same way urunEklendi does.
     */
    public void Oylagonder(){

        View layout= LayoutInflater.from(view.getContext()).inflate(R.layout.oylamayap,null);

        uretimRadio=layout.findViewById(R.id.uretimoy);


        new SweetAlertDialog(view.getContext(), SweetAlertDialog.WARNING_TYPE)

                .setTitleText("Ürün Oyla")
                .setConfirmText("Gönder")
                .setCustomView(layout)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        sweetAlertDialog.dismissWithAnimation();

                        int id=uretimRadio.getCheckedRadioButtonId();



                        // The icon changes as soon as the vote is confirmed, before the server
                        // answers; with no choice made uretimID keeps its last value.
                        switch (id) {
                            case R.id.bilmiyorum:
                                uretimfoto.setVisibility(View.GONE);
                                uretimID=0;
                                break;
                            case R.id.yerli:

                                uretimID=1;
                                uretimfoto.setImageResource(R.drawable.yerliuretimlogo);
                                uretimfoto.setVisibility(View.VISIBLE);
                                break;
                            case R.id.boykot:
                                uretimID=2;
                                uretimfoto.setImageResource(R.drawable.boykotlogo);
                                uretimfoto.setVisibility(View.VISIBLE);
                                break;
                        }



                        // Only the product ID and origin number are sent; no member ID goes with
                        // the vote.
                        new webServis(getActivity(),bilgi.getString("ApiLink","")+"UrunOylama.php?","lisans=boykotapi&UrunID="+GelenID+"&uretimID="+uretimID).webservisGelen(new webServis.webservisList() {
                            @Override
                            public void Cevap(String Icerik) {
                                try {

                                    JSONObject yuklemekontrol= new JSONObject(Icerik);
                                    if (yuklemekontrol.getString("result").equals("succes"))
                                    {
                                        new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setContentText("Oylama Başalıyla İletilmiştir.").show();
                                        // A successful vote disables the vote button until a later
                                        // lookup or add enables it again.
                                        oylamayap.setEnabled(false);

                                    }
                                    else
                                    {
                                        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                                .setContentText("Bir Hata Oluştu.").show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                })
                .setCancelButton("İptal", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.dismissWithAnimation();
                    }
                })
                .show();




    }



}
