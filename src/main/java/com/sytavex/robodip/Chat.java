/*
 * Runs the chat screen: it cleans up each typed sentence, looks up a reply for it in Firebase
 * Realtime Database and shows the result in a scrolling message list. The lookup path is language,
 * then a bucket picked by word count, then the cleaned sentence itself as the key. If no reply is
 * stored, the words and sentence are written under an unanswered node and a random fallback reply
 * is shown. The send button is hidden while a lookup is pending and shown again from the database
 * callback, and a per-activity counter decides when one of two interstitial ads is shown.
 */
package com.sytavex.robodip;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sytavex.robodip.chat.MessageAdapter;
import com.sytavex.robodip.chat.MessageObj;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Chat extends Activity {
    /**
     * Last sentence passed to getChatMessage, stored through setGelen before the database lookup
     * starts.
     */
    String gelen;
    FirebaseDatabase database;
    DatabaseReference mFire; //birkelime,ikikelime veya daha çok hangi alana yazılacağını buluyor.
                            // mesela kulanıcı uygulamayla 2 kelimeli bir diyalog girdiğinde  onun girildiği veritabanını çekmeye yarıyor.
    String bolum;
    /**
     * Root reference of the database; getChatMessage uses it to write unanswered words and
     * sentences under dil/cevapsizlar.
     */
    DatabaseReference myRef;
    /**
     * Language node name used as the first path segment; preference values outside 0 to 6 leave
     * the previous value in place, so it starts as the English node.
     */
    String dil = "ingilizce";
    private RecyclerView recycler_View;
    /**
     * Shared conversation list; the second MessageObj argument is 0 for bot lines and 1 for the
     * user's own lines, as the calls in this class use it.
     */
    private List<MessageObj> messages;
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd2;
    /**
     * Counts accepted messages in this activity instance and drives which interstitial, if any, is
     * shown before a message is sent.
     */
    private int reklamgosterimSayisi = 0;
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;
    EditText messageBox;
    Button send;

    public Boolean getCevapVerildi() {
        return cevapVerildi;
    }

    /**
     * Boxed flag read by getCevapVerildi inside the database callback; it is null until
     * getChatMessage first assigns it, and unboxing it earlier would throw.
     */
    Boolean cevapVerildi;


    /**
     * Caps every run of one repeated character at three characters and lowercases the result, for
     * example "cooool" becomes "coool" and "Heeeey" becomes "heeey"; runs of up to three are kept
     * whole.
     */
    private static String karakterleriDuzenle(String cumle) {
        StringBuffer str = new StringBuffer();
        ArrayList<String> liste = new ArrayList<>();
        int x = 0;
        // Walks each position where the next character differs, so a run ending at i is closed
        // there; the final run never ends at such a boundary and is left to the second loop below.
        for (int i = 0; i < cumle.length() - 1; i++) {


            // Trace for "cooool": at i=0 the run "c" is added and x becomes 1; at i=4
            // substring(1,4) is "ooo", longer than two, so "ooo" is added and x becomes 5.
            if (cumle.charAt(i) != cumle.charAt(i + 1)) {
                String listeyeEkle = cumle.substring(x, i);
                // substring(x, i) leaves out the run's last character, so a length above two means
                // the run has at least four characters and is cut to its first three.
                if (listeyeEkle.length() > 2) {
                    listeyeEkle = listeyeEkle.substring(0, 3);

                } else {
                    // Runs of one to three characters are taken whole by extending the end to i +
                    // 1.
                    listeyeEkle = "" + cumle.substring(x, i + 1);
                }
                liste.add(listeyeEkle);
                str.append("" + listeyeEkle);
                // Marks the start of the next run.
                x = i + 1;

            }
        }
        // x stays 0 when no run boundary was found before the last character, for example in
        // one-character input or input made of a single repeated character. The input is then
        // appended capped at three characters, so "aaaaa" gives "aaa".
        if (x == 0)
            str.append(cumle.length() > 3 ? cumle.substring(0, 3) : cumle);
        // Scans back from the end to the last boundary to append the final run, again capped at
        // three; for "cooool" this appends "l".
        for (int i=cumle.length()-1;i>0;i--){
            if (cumle.charAt(i)!=cumle.charAt(i-1)){
                String listeyeEkle = cumle.substring(i,cumle.length());
               if (listeyeEkle.length()>2){
                 str.append(listeyeEkle.substring(0,3));
               }
               else {
                    str.append(listeyeEkle);
               }
               break;
            }
        }

        return "" + str.toString().toLowerCase();
    }

    public String getGelen() {
        return gelen;
    }



    public void setGelen(String gelen) {
        this.gelen = gelen;
    }
    ImageView btnlist;
    ImageView btnmain;

    Intent goAddDialog;
    Intent goLists;
    ImageView btnAdddia;
    Intent goMain;
    private TextToSpeech oku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so these calls come ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.commands_list);
        // Binds the views and intents; the listeners set below use send, messageBox and the three
        // image buttons, so this has to run first.
        definition();

        // Each interstitial is loaded once here and reloaded in its onAdClosed, so a fresh ad is
        // ready for the next time the counter selects it.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        reklamiYukle(mInterstitialAd);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                reklamiYukle(mInterstitialAd);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        reklamiYukle(mInterstitialAd2);
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                reklamiYukle(mInterstitialAd2);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });


        recycler_View = (RecyclerView) findViewById(R.id.rcycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.scrollToPosition(0);
        // Stacks items from the bottom so the newest messages stay in view as the list grows.
        layoutManager.setStackFromEnd(true);
        recycler_View.setLayoutManager(layoutManager);
        messages = new ArrayList<>();
        // Four welcome lines are added as bot messages; each listeGuncelle call rebuilds the
        // adapter and vibrates, so the device vibrates four times on start.
        messages.add(new MessageObj(getResources().getString(R.string.hosgeldinkonusmayabaslayabiliriz), 0));
        listeGuncelle();
        messages.add(new MessageObj(getResources().getString(R.string.turkcekarakterkullan), 0));
        listeGuncelle();

        messages.add(new MessageObj(getResources().getString(R.string.argokullanma), 0));
        listeGuncelle();

        messages.add(new MessageObj(getResources().getString(R.string.yanıtıolmayanlarıekle), 0));
        listeGuncelle();




        // Handles one send: clean the text, check it, maybe show an ad, add the user's line and
        // start the reply lookup.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Cleaning runs in order duzenle (spaces, case), then karakterSil (drop every '.')
                // and then karakterleriDuzenle; "Helloooo." becomes "hellooo".
                String messageBoxTexti = karakterSil(duzenle("" + messageBox.getText().toString()), '.');
                // Shows a warning and re-shows send when offline, but the handler still goes on to
                // the checks and the lookup below.
                if (!isNetworkAvailable()) {
                    Toast.makeText(Chat.this, "Error,Internet Access Problem", Toast.LENGTH_SHORT).show();
                    send.setVisibility(View.VISIBLE);
                }
                if (messageBoxTexti.equals("")) {
                    send.setVisibility(View.VISIBLE);
                    Toast.makeText(Chat.this, getResources().getString(R.string.Boşdiyaloggirilemez), Toast.LENGTH_SHORT).show();
                } else if (!messageBoxTexti.equals(null)) {
                    // karakterSil has already removed every '.', which Firebase keys may not
                    // contain. Keys may not hold '#', '$', '[', ']' or control characters either,
                    // and '/' would split the key into a path, so such text is refused here.
                    if (messageBoxTexti.matches("(?s).*[.#$\\[\\]/\\p{Cntrl}].*")) {
                        Toast.makeText(Chat.this, "Nokta, #, $, [, ] ve / kullanamazsınız", Toast.LENGTH_SHORT).show();
                        send.setVisibility(View.VISIBLE);
                    } else {

                        // With the counter read before it is incremented, the first ad is shown at
                        // counts 1, 6, 16, 21 and so on up to 2496, while count 11 shows the
                        // second ad instead; nothing is shown if the chosen ad has not finished
                        // loading.
                        if (reklamgosterimSayisi >= 1 && reklamgosterimSayisi < 2500 && reklamgosterimSayisi%5==1 && reklamgosterimSayisi!=11) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                        else if (reklamgosterimSayisi==11) {
                            if (mInterstitialAd2.isLoaded()) {
                                mInterstitialAd2.show();
                            }
                        }
                        reklamgosterimSayisi++;
                        // The user's line is stored lowercased with type 1, but it is not shown
                        // until the database callback calls listeGuncelle.
                        messages.add(new MessageObj("" + messageBoxTexti.toLowerCase(), 1));
                        // Send is hidden until the database callback or onCancelled shows it
                        // again, which keeps one lookup pending at a time.
                        send.setVisibility(View.INVISIBLE);
                        if (!isNetworkAvailable()) {
                            Toast.makeText(Chat.this, "Error,Internet Access Problem", Toast.LENGTH_SHORT).show();
                            send.setVisibility(View.VISIBLE);
                        }
                        getChatMessage("" + messageBoxTexti);

                    }
                }

                // The input box is cleared on every click, including rejected input.
                messageBox.setText("");
            }


        });


        // Slide animation shared by the buttons that leave this screen; each one finishes this
        // activity after starting the next.
        final Bundle bndlanimationsol = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animationforactivity1sol, R.anim.animationforactivity2sol).toBundle();


        btnmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(goMain, bndlanimationsol);
                finish();//ekrandan cikar


            }
        });

        // Tapping the list button has no effect.
        btnlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



        btnAdddia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(goAddDialog, bndlanimationsol);
                finish();
            }
        });


    }

    /**
     * Picks one of eight canned replies with nextInt(8), values 0 to 7; several of them echo only
     * the first word of the sentence.
     */
    private String girilmemisDiyalogCumlesi(String gelenCumle) {//cevabı olmayan cümle için rastgele bir yanıt üretir
        Random rn = new Random();
        int rnsonuc = rn.nextInt(8);
        String s;
        String[] parcala = gelenCumle.split(" ");
        if (rnsonuc == 0) {
            s = parcala[0] + " " + getResources().getString(R.string.derken);
        } else if (rnsonuc == 1) {
            s = parcala[0] + " " + getResources().getString(R.string.kelimesiniduydumama);

        } else if (rnsonuc == 2) {
            s = getResources().getString(R.string.olamazhafızamdabucumleyok);
        } else if (rnsonuc == 3) {
            s = getResources().getString(R.string.anlamayaçalışıyorumolmadı);
        } else if (rnsonuc == 4) {
            s = getResources().getString(R.string.odaneboylebircumleyerastlamadım);

        } else if (rnsonuc == 5) {
            // Example: for "hi there" this gives "hi hi hi :)".
            s = parcala[0] + " " + parcala[0] + " " + parcala[0] + " :)";

        } else if (rnsonuc == 6) {
            // Splits the first word into single characters; the last one is written four times, so
            // "hi" gives "hiiii" followed by a space and the resource text.
            String[] dizi = parcala[0].split("");
            StringBuffer cumle = new StringBuffer();
            for (int i = 0; i < dizi.length; i++) {
                if (i != dizi.length - 1) {
                    cumle.append("" + dizi[i]);
                } else {
                    cumle.append(dizi[i] + dizi[i] + dizi[i] + dizi[i] + " " + getResources().getString(R.string.resmenkafamkarıştı));
                }

            }

            s = "" + cumle.toString();

        } else {
            // Value 7 is the only case left for this branch.
            s = parcala[0] + " :(";

        }
        return s;

    }

    /**
     * Binds views and creates intents for the add-dialog and main screens; goLists points back at
     * this activity.
     */
    private void definition() {
        btnAdddia = (ImageView) findViewById(R.id.combtngoadddia);
        btnlist = (ImageView) findViewById(R.id.combtngocommands);
        btnmain = (ImageView) findViewById(R.id.combtngomain);
        goAddDialog = new Intent(this, AddDialog.class);
        goLists = new Intent(this, Chat.class);
        send = (Button) findViewById(R.id.btnsendmessage);
        messageBox = (EditText) findViewById(R.id.edmessagebox);
        goMain = new Intent(this, MichroponeMain.class);
    }

    /**
     * Removes every occurrence of the given character and then passes the rest through
     * karakterleriDuzenle, so callers get both steps in one call.
     */
    private static String karakterSil(String cumle, char silinecekDeger) {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < cumle.length(); i++) {
            if (cumle.charAt(i) != silinecekDeger) {
                str.append(cumle.charAt(i));
            }
        }
        return ""+karakterleriDuzenle(str.toString());
    }


    private boolean isNetworkAvailable() {   //internet baglantısı kontrolu
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which is treated as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Rebuilds the display from the whole messages list by creating a new adapter; each call also
     * adds one more touch listener that intercepts nothing, and vibrates for 80 milliseconds.
     */
    void listeGuncelle() {  //rcycler guncelle methodu
        MessageAdapter adapter_items = new MessageAdapter(messages);
        recycler_View.setHasFixedSize(true);
        recycler_View.setAdapter(adapter_items);
        recycler_View.setItemAnimator(new DefaultItemAnimator());
        recycler_View.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(80); //kac milisaniye titreşecegi

    }

    private void reklamiYukle(InterstitialAd mInterstitialAd) { //reklam yüklemek için metod
        // The emulator is registered as a test device, so ads requested from it are test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Collapses each run of spaces to one, drops trailing spaces and one leading space, and
     * lowercases the result. Example: "  Hi   there " gives "hi there". On empty input, charAt
     * throws, the catch swallows it, and the empty string is returned, so the empty-message check
     * in the send handler fires for it.
     */
    private String duzenle(String cumle) {
        String s = "";

        try {
            StringBuffer strbf = new StringBuffer();
            String duzenli;
            for (int i = 0; i < cumle.length() - 1;
                 i++
                    ) {
                if (!(cumle.charAt(i+1) == ' ')) {
                    strbf.append(cumle.charAt(i));
                } else {
                    if (!(cumle.charAt(i) == ' ')) {
                        strbf.append("" + cumle.charAt(i));
                    }
                }
            }

            if (!(cumle.charAt(cumle.length() - 1) == ' ')) {
                strbf.append(cumle.charAt(cumle.length() - 1));
            }
           duzenli = strbf.toString().toLowerCase();
            if (strbf.toString().charAt(0)==' '){
                duzenli = strbf.toString().toLowerCase().substring(1,strbf.toString().length());
            }
             s = ""+duzenli.toLowerCase();


        } catch (java.lang.Exception e) {

        }
        return s;


    }


    private void getChatMessage(final String gelen) {   //seçili dile göre veritabanında cümlenin cevabını arar

        // Reads the chosen language index, 1 when unset, and maps it to the database node name.
        int choosedLanguage = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("secilen_dil", 1);

        //hangi dil secilmisse veri tabanında o kısmı cektiriyoruz
        if (choosedLanguage == 0) {
            dil = "türkçe";
        } else if (choosedLanguage == 1) {
            dil = "ingilizce";
        } else if (choosedLanguage == 2) {
            dil = "ispanyolca";

        } else if (choosedLanguage == 3) {
            dil = "rusça";

        } else if (choosedLanguage == 4) {
            dil = "arapça";

        } else if (choosedLanguage == 5) {
            dil = "hintçe";

        } else if (choosedLanguage == 6) {
            dil = "almanca";

        }
        // getChatMessage depends on database, dil, bolum, mFire and myRef being set in this order
        // before the listener is attached.
        database = FirebaseDatabase.getInstance();
        myRef = database.getInstance().getReference();

        setGelen(gelen);
        // cevapVerildi is set to false right here, so the block below always runs and the
        // fallback reply is always added when no answer is found.
        cevapVerildi=false;

        if (!cevapVerildi) {
            // Splitting on single spaces relies on duzenle having collapsed repeated spaces; an
            // empty string still gives one element.
            String[] part = gelen.split(" "); // cümleyi kelimelerine ayırıp part dizisine atıyorum

            final int numberOfWords = part.length;  //atıgma sonrası diziden kac eleman çıktğını yani kac kelimeli bir ifade yazdığımızı atıyorum numberOfWords değişkenine
            // Bucket by word count: under two words goes to birkelimeli, exactly two to
            // ikikelimeli, three to uckelimeli and more to cokkelimeli, so every length sets
            // mFire.
            if (numberOfWords<2){
                mFire = database.getInstance().getReference(dil).child("birkelimeli");bolum="birkelimeli";

            }
            if (numberOfWords == 2) {
                mFire = database.getInstance().getReference(dil).child("ikikelimeli");bolum="ikikelimeli";
            }
            if (numberOfWords == 3) {
                mFire = database.getInstance().getReference(dil).child("uckelimeli");bolum="uckelimeli";
            }
            if (numberOfWords > 3) {
                mFire = database.getInstance().getReference(dil).child("cokkelimeli");bolum="cokkelimeli";
            }


            //burada listener ekliyoruz




            mFire.child(gelen).addListenerForSingleValueEvent(new ValueEventListener() {
                // Reads the value stored under the cleaned sentence once; the callback runs later
                // on the main thread, after the send handler has returned.
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // A missing key gives null here, and a stored value that is not a string would
                    // throw while converting it.
                    String cevap = dataSnapshot.getValue(String.class);  //value ile bi değeri çekcez stringe atcaz


                    // For an unknown sentence such as "good day", the words "good" and "day" are
                    // each written with a two-space value under cevapsizlar.
                    if(cevap==null){

                        for (int i=0;i<part.length;i++){
                            // cevapsız cümlenin her kelimesini cevapsizlar altına tek tek kaydediyoruz
                            myRef.child(dil).child("cevapsizlar").child(part[i]).setValue("  ");
                        }
                        // The whole sentence is stored as well only when it has more than one
                        // word, since for one word it equals the entry already written.
                        if (part.length>1){
                            myRef.child(dil).child("cevapsizlar").child(gelen).setValue("  ");
                                // cümlenin tamamını da cevapsizlar altına kaydeder
                        }


                    }
                    // An empty stored reply is treated like a missing one and gets the fallback
                    // reply, but unlike null it is not written under cevapsizlar.
                    if (cevap != null && cevap.length() > 0 ) { //eger alda edilen cevap null değilse yani cevap varsa ekranda listede ekrana yansıtıyoruz ki dogru cevabı bulduk demektir
                        messages.add(new MessageObj("" + cevap, 0));
                        send.setVisibility(View.VISIBLE);
                        listeGuncelle();

                    } else { // eğer getvalue() bize bişey dönmediyse yani cevap null ise buraya gel
                        // cevapVerildi was set to false before this lookup, so this check passes
                        // and the fallback line is added.
                        if (!getCevapVerildi()){
                            // cevap bulunamadığında rastgele bir yanıt gösteriyoruz
                            messages.add(new MessageObj("" + girilmemisDiyalogCumlesi(gelen), 0));
                        }
                        send.setVisibility(View.VISIBLE);
                        listeGuncelle();

                    }
                }

                // On cancellation send is shown again, so the user can retry.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    send.setVisibility(View.VISIBLE);

                }
            });

        }


    }
}
