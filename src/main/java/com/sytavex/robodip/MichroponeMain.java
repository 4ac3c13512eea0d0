/*
 * Runs a voice chat screen: a spoken question is recognized, cleaned for display, and looked up as
 * a key in a Firebase Realtime Database under a language node and a bucket chosen by its word
 * count. A found answer is shown and, once the text-to-speech data check has passed, also spoken.
 * A missing answer is recorded under an unanswered node, and the screen then offers a way to the
 * add-dialog screen carrying the question. onCreate must run definition() before it wires
 * listeners, and it starts the TTS data check whose result creates the speech engine. Interstitial
 * ads are reloaded after each close and shown on a count of questions asked. A floating menu lets
 * the user report a bad answer, copy a contact address or open a web page.
 */
package com.sytavex.robodip;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.util.ArrayList;
import java.util.Locale;

public class MichroponeMain extends AppCompatActivity implements TextToSpeech.OnInitListener{

    public Boolean getCevapVerildi() {
        return cevapVerildi;
    }

    /**
     * Cleared to false at the start of each lookup and read in the answer callback; nothing in
     * this class sets it to true.
     */
    Boolean cevapVerildi;
    public String getGelen() {
        return gelen;
    }

    public void setGelen(String gelen) {
        this.gelen = gelen;
    }

    /**
     * The last question handed to getChatMessage, stored through setGelen.
     */
    String gelen;
    ImageButton btnmic;
    /**
     * Request code for speech results; the TTS data check uses 125 instead, which lets
     * onActivityResult tell the two replies apart.
     */
    public static final int request_code_voice=1;
    ImageView btnAdddia,btnlist,btnmain;
    TextView mTxtKullSoru, mTxtRobotCvp;
    /**
     * Name of the top-level database node for the chosen language; onCreate maps the saved
     * preference onto it.
     */
    String dil="ingilizce";
    Intent intent,goAddDialog,goLists,goMain;
    FirebaseDatabase database;
    DatabaseReference mFire,myRef;
    /**
     * Word-count bucket of the latest lookup, read by the report button to delete that entry; null
     * until the first question.
     */
    String bolum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.michropone_main);
        // The legacy Firebase client needs the Android context before it is used.
        Firebase.setAndroidContext(this);
        // The preference defaults to 1, which gives English; any value outside 0 to 6 leaves dil
        // at its field default.
        int choosedLanguage=PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).getInt("secilen_dil",1);
        if (choosedLanguage==0) {dil="türkçe";} else if(choosedLanguage==1){dil="ingilizce";}else if(choosedLanguage==2) {dil="ispanyolca";}
        else if (choosedLanguage==3) {dil="rusça";} else if(choosedLanguage==4){dil="arapça";}else if(choosedLanguage==5) {dil="hintçe";}
        else if(choosedLanguage==6){dil="almanca";}
        database=FirebaseDatabase.getInstance();
        // myRef is the database root; the per-language writes and deletes below hang off it.
        myRef=database.getInstance().getReference();
        // definition() fills the views and intents that the listeners below use, so it has to run
        // before any setOnClickListener call.
        definition();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1");
        // Each interstitial starts loading at once so it can be ready for a later question.
        reklamiYukle(mInterstitialAd);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown once per load, so closing it starts the next load.
                reklamiYukle(mInterstitialAd);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        // A second ad unit, shown only on the eleventh counted question.
        mInterstitialAd2 = new InterstitialAd(this);
        mInterstitialAd2.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2");
        reklamiYukle(mInterstitialAd2);
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reklamiYukle(mInterstitialAd2);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        // This screen's own button has an empty handler, so clicks on it do nothing.
        btnmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Slide animations for leaving to the left or to the right; both are built once and reused
        // by the navigation buttons.
        Bundle bndlanimationsol = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animationforactivity1sol, R.anim.animationforactivity2sol).toBundle();
        Bundle bndlanimationsag = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animationforactivity1sag, R.anim.animationforactivity2sag).toBundle();
        btnlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() drops this screen from the back stack, so coming back needs a fresh
                // launch.
                startActivity(goLists, bndlanimationsag);
                finish();

            }
        });
        btnAdddia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question shown on screen has already been cleaned by duzenle, and that is
                // the text forwarded.
                String gidecek=mTxtKullSoru.getText().toString().toLowerCase();
                // Only while the robot shows the not-entered message is the real question passed
                // under the key gggccc; otherwise a fixed string goes under the same key.
                if(mTxtRobotCvp.getText().toString().toLowerCase().contains(""+getResources().getString(R.string.Budiyaloggirilmemiş_İstersenizsolalttakibutonukulanarakekleyebilirsiniz))){
                    goAddDialog.putExtra("gggccc",gidecek);
                    startActivity(goAddDialog, bndlanimationsol);
                    finish();}
                else { goAddDialog.putExtra("gggccc", "g2a2c4a2ca45ca236ca42ca4ca2as5");
                    startActivity(goAddDialog, bndlanimationsol);
                    finish();}

            }
        });
        Intent ii=new Intent();
        ii.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // Asks the TTS engine whether its voice data is installed; the reply reaches
        // onActivityResult with code 125 and decides whether oku is created.
        startActivityForResult(ii,125);
        btnmic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new recognizer intent is built on each tap; its result comes back under
                // request_code_voice.
                intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, Locale.GERMAN);
                try {
                    startActivityForResult(intent, request_code_voice);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(MichroponeMain.this, ""+getResources().getString(R.string.Maalesef_Birhatailekarşılaştık), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;
    /**
     * Builds a request that marks the emulator as a test device and starts loading the given ad;
     * the outcome arrives through that ad's listener.
     */
    private void reklamiYukle(InterstitialAd mInterstitialAd) {
        AdRequest adRequest=new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd.loadAd(adRequest);
    }
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd2;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A passing check builds the engine with this activity as its init listener; otherwise the
        // system's voice data install screen is launched and no engine is made in this instance.
        if(requestCode==125){
            if(resultCode==TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                oku=new TextToSpeech(this,this);
            }else{
                Intent ii=new Intent();
                ii.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(ii);
            }
        }
        // Code 125 matches no case here, so the TTS reply passes through the switch untouched.
        switch (requestCode) {
            case request_code_voice:
                // A cancelled recognition comes back without data and is ignored; only the first,
                // highest-ranked result is used.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> speech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    okuSimdi(speech);
                }
                break;
        }
    }

    @Override
    public void onInit(int status) {

    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine; oku is null when the data check did not pass.
        super.onDestroy();
        if (oku != null)
            oku.shutdown();
    }
    private TextToSpeech oku;
    // Collapses runs of spaces into one and drops leading/trailing spaces.
    private String duzenle(String cumle){
        // s doubles as the fallback: empty input or input made only of spaces makes a charAt call
        // throw, and the method then returns "hata"; null input ends the same way.
        String s="hata";
        try {
            StringBuffer strbf = new StringBuffer();
            // A character is kept unless both it and the next one are spaces. This keeps one space
            // from each run, including a single leading space, which the check below removes.
            for (int i = 0; i < cumle.length() - 1; i++) {
                if (cumle.charAt(i + 1) != ' ')
                    strbf.append(cumle.charAt(i));
                else {
                    if (cumle.charAt(i) != ' ')
                        strbf.append("" + cumle.charAt(i));
                    else
                        continue;
                }
            }
            // The loop stops one character short of the end, so the last character is handled here
            // and dropped if it is a space.
            if (cumle.charAt(cumle.length() - 1) != ' ')
                strbf.append(cumle.charAt(cumle.length() - 1));
            // Example: "  Hi  You " leaves " Hi You" in the buffer; lowercasing gives " hi you",
            // and the leading-space cut below gives "hi you".
            String duzenli = strbf.toString().toLowerCase();
            if (strbf.toString().charAt(0) == ' ')
                duzenli = strbf.toString().toLowerCase().substring(1, strbf.toString().length());
            return s="" + duzenli.toLowerCase();
        }catch (Exception e){
            return s;
        }

    }
    /**
     * Counts recognized questions for ad timing; it lives in the activity instance and starts
     * again at 0 whenever the screen is created anew.
     */
    int reklamgosterimSayisi=0;
    /**
     * Handles one recognition result: it shows the cleaned question, may show an ad, then starts
     * the database lookup.
     */
    private void okuSimdi(ArrayList<String> speech) {
        // Characters that database keys may not hold, such as the recognizer's '.', are dropped.
        String soru = speech.get(0).toLowerCase().replaceAll("[.#$\\[\\]/\\p{Cntrl}]", "");
        // If duzenle fails, the screen shows its fallback text while the lookup still uses soru.
        mTxtKullSoru.setText(duzenle("" + soru));
        // The check runs before the increment, so the first question (count 0) shows nothing;
        // counts 1, 6, 16, 21 and so on up to 2496 show the first ad, count 11 shows the second,
        // and from 2500 on no ad is shown.
        if (reklamgosterimSayisi >=1 && reklamgosterimSayisi<2500&&reklamgosterimSayisi%5==1&&reklamgosterimSayisi!=11)
            mInterstitialAd.show();
        else if (reklamgosterimSayisi==11)
            mInterstitialAd2.show();
        reklamgosterimSayisi++;
        // The lowercased text is used as the lookup key, not the duzenle() result, so stray
        // spaces from the recognizer stay part of the key.
        getChatMessage(soru);

    }

    /**
     * Binds the views and builds the navigation intents, then starts the animations and the
     * floating menu; the listeners in onCreate rely on the fields set here.
     */
    private void definition() {
        btnAdddia = (ImageView)findViewById(R.id.mbtngoadddialog);
        btnlist = (ImageView) findViewById(R.id.mbtngolist);
        btnmain = (ImageView) findViewById(R.id.mbtngomain);
        btnmic = (ImageButton) findViewById(R.id.mbtnmic);
        mTxtKullSoru= (TextView) findViewById(R.id.mkullanicisorusu);
        mTxtRobotCvp= (TextView) findViewById(R.id.mrobotcevabi);
        goAddDialog=new Intent(this,AddDialog.class);
        goLists=new Intent(this,Chat.class);
        goMain=new Intent(this,MichroponeMain.class);
        animasyonlar();

    }
    /**
     * Starts animations on the background images, applies the asset font to both text views and
     * builds a floating menu sized from the screen size.
     */
    void animasyonlar(){
        ImageButton button=(ImageButton)findViewById(R.id.mbtnmic);
        ImageView view=(ImageView)findViewById(R.id.micback2);
        ImageView img2=(ImageView)findViewById(R.id.micbackg3);
        ImageView im1=(ImageView)findViewById(R.id.imageView9);
        ImageView im2=(ImageView)findViewById(R.id.imageView10);
        ImageView im3=(ImageView)findViewById(R.id.imageView8);
        ImageView im4=(ImageView)findViewById(R.id.imageView6);
        ImageView im5=(ImageView)findViewById(R.id.imageView7);
        Animation myRotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim1);
        Animation myRotationa = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim1);
        Animation myRotationb = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim1);
        Animation myRotationc = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim1);
        Animation myRotation11=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim11);
        Animation myRotation11a=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim11);
        Animation myRotation11b=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim11);
        Animation myRotation2=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim2);
        im1.startAnimation(myRotationa);
        im2.startAnimation(myRotation11a);
        im3.startAnimation(myRotationc);
        im4.startAnimation(myRotation11b);
        im5.startAnimation(myRotationb);
        img2.startAnimation(myRotation);

        // Typeface.createFromAsset throws if the font file is missing from assets.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/domfontreg.ttf");
        TextView myTextView = (TextView) findViewById(R.id.mrobotcevabi);
        TextView myTextView1 = (TextView) findViewById(R.id.mkullanicisorusu);
        myTextView.setTypeface(myTypeface);
        myTextView1.setTypeface(myTypeface);

        ImageView icon = new ImageView(this); // Create an icon
        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(icon)
                .build();
        Display display = getWindowManager().getDefaultDisplay();
        int height;
        int width;
        // Raw display pixels, so every menu size below scales with the device; integer division
        // truncates each fraction.
        width = display.getWidth();
        height = display.getHeight();
// Set custom layout params
        FloatingActionButton.LayoutParams starParams=new FloatingActionButton.LayoutParams(width/12,width/12);
        starParams.setMargins(60,60,width/2+width/3+width/60,height/2+height/3-height/15);
        actionButton.setPosition(0, starParams);
        Drawable drawable= getResources().getDrawable( R.drawable.btnmenuitem );
        actionButton.setBackground(drawable);
        // One builder is reused; each build() call takes the content view set just before it.
        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(this);
        ImageView itemIcon = new ImageView(this);
        SubActionButton button1 = itemBuilder.setContentView(itemIcon).build();
        Drawable drawable1 = getResources().getDrawable(R.drawable.bugpicture);
        button1.setBackground(drawable1);

        ImageView itemIcon1 = new ImageView(this);
        SubActionButton button2 = itemBuilder.setContentView(itemIcon1).build();
        Drawable drawable2 = getResources().getDrawable(R.drawable.mail);
        button2.setBackground(drawable2);
        ImageView itemIcon2 = new ImageView(this);
        SubActionButton button3 = itemBuilder.setContentView(itemIcon2).build();
        Drawable drawable3 = getResources().getDrawable(R.drawable.facebooklogo);
        button3.setBackground(drawable3);
        // Sub buttons are width/18 square (60 px at 1080 wide) and sit width/7 (154 px) from the
        // main button, spread between 90 and -30 degrees.
        FloatingActionButton.LayoutParams paramsSubItems=new FloatingActionButton.LayoutParams(width/18,width/18);
        button1.setLayoutParams(paramsSubItems);
        button2.setLayoutParams(paramsSubItems);
        button3.setLayoutParams(paramsSubItems);
        new FloatingActionMenu.Builder(this)
                .addSubActionView(button1)
                .setRadius(width/7)
                .addSubActionView(button2)
                .addSubActionView(button3)
                .setStartAngle(90).setEndAngle(-30)
                .attachTo(actionButton)
                .build();
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Report: the cleaned question with a trailing space is added under cevapsizlar
                // with an empty value, and the entry keyed by the shown text is removed from the
                // last lookup's bucket. Before any question bolum is null, and ""+bolum then makes
                // the child name "null".
                myRef.child(dil).child("cevapsizlar").child(duzenle(mTxtKullSoru.getText().toString().toLowerCase())+" ").setValue("");
                myRef.child(dil).child(""+bolum).child(""+mTxtKullSoru.getText().toString()).removeValue();
                Toast.makeText(MichroponeMain.this,""+getResources().getString(R.string.Kötüdiyalogbildirildi_),Toast.LENGTH_SHORT).show();

            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be cancelled, so only its two buttons close it; the positive
                // one copies the contact address to the clipboard.
                AlertDialog.Builder builder = new AlertDialog.Builder(MichroponeMain.this);
                builder.setTitle(""+getResources().getString(R.string.ÖNERİLERİNİZBİZİMİÇİNÇOKÖNEMLİ));
                builder.setMessage("feedback@mail.example");
                builder.setCancelable(false);
                builder.setPositiveButton(""+getResources().getString(R.string.Kopyala), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("gmail", "feedback@mail.example");
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(MichroponeMain.this, ""+getResources().getString(R.string.İstediğinizkadarönerimailiatabilirsiniz), Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.iptal), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        Toast.makeText(MichroponeMain.this, ""+getResources().getString(R.string.Önerilerinizbizleriçinçokdeğerli), Toast.LENGTH_SHORT).show();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://social.example/app-page/";
                // Opens the page in whatever app handles a view intent for that address.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

    }

    /**
     * Shows a typing notice, picks the word-count bucket and starts a one-shot read of the answer
     * stored under the question as key.
     */
    private void getChatMessage(String gelen) {
        setGelen(gelen);
        cevapVerildi=false;
        if (!cevapVerildi) {
            mTxtRobotCvp.setText("" + getResources().getString(R.string.Yazıyor___));
            // Words come from splitting on single spaces, so "a  b" counts 3 because of the empty
            // middle token, and an empty question counts 1 and goes to birkelimeli; split drops
            // trailing empty tokens. The four checks below cover every count exactly once.
            String[] part = gelen.split(" ");
            int numberOfWords = part.length;
            if (numberOfWords < 2) {
                mFire = database.getInstance().getReference(dil).child("birkelimeli");
                bolum="birkelimeli";
            }
            if (numberOfWords == 2) {
                mFire = database.getInstance().getReference(dil).child("ikikelimeli");
                bolum="ikikelimeli";
            }
            if (numberOfWords == 3) {
                mFire = database.getInstance().getReference(dil).child("uckelimeli");
                bolum="uckelimeli";
            }
            if (numberOfWords > 3) {
                mFire = database.getInstance().getReference(dil).child("cokkelimeli");
                bolum="cokkelimeli";
            }

            // This is a one-shot read. The callback runs later on the main thread, so the
            // fields gelen and bolum may already hold a newer question; it keeps to its own gelen.
            mFire.child(gelen).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    String cevap = dataSnapshot.getValue(String.class);

                    // A missing key records the question under cevapsizlar with a two-space value;
                    // an empty stored answer falls through to the not-entered message without
                    // being recorded.
                    if (cevap == null)
                        myRef.child(dil).child("cevapsizlar").child(gelen).setValue("  ");

                    if (cevap != null && cevap.length() > 0) {
                        // oku is null if the TTS data check has not passed; the answer is then
                        // only shown.
                        if (oku != null)
                            oku.speak(cevap, TextToSpeech.QUEUE_ADD, null);
                        mTxtRobotCvp.setText(cevap);
                    } else {
                        // cevapVerildi is only ever set to false in this class, so whether this
                        // notice is spoken depends only on oku.
                        if (!getCevapVerildi() && oku != null)
                            oku.speak("Girilmemiş diyalog", TextToSpeech.QUEUE_ADD, null);
                        // btnAdddia compares the robot text against this message to decide whether
                        // to forward the question.
                        mTxtRobotCvp.setText("" + getResources().getString(R.string.Budiyaloggirilmemiş_İstersenizsolalttakibutonukulanarakekleyebilirsiniz));

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A failed or denied read replaces the typing notice with an error message,
                    // and nothing is recorded.
                    mTxtRobotCvp.setText("" + getResources().getString(R.string.Maalesef_Birhatailekarşılaştık));
                }
            });
        }
    }

}
