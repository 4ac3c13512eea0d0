/*
 * Lets a user enter a pair of texts, by typing or by speech recognition, and saves the pair to the
 * Firebase Realtime Database under a language node. The language node is picked from a stored
 * preference index. The save handler normalizes both texts and checks them along with a global
 * switch that is read once at start. It files the pair under a child chosen by the first text's
 * word count and queues unknown words of the second text into that language's cevapsizlar node.
 * Listeners on cevapsizlar write an unanswered key into the first field; they are kept in a list
 * and released before each save adds new ones, and on destroy.
 */
package com.sytavex.robodip;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class AddDialog extends Activity implements TextToSpeech.OnInitListener{
    /**
     * Language node name used in every database path below; onCreate overwrites it from the stored
     * index 0 to 6, and any other index keeps this value.
     */
    String dil = "ingilizce";
    private TextToSpeech oku;
   InterstitialAd mInterstitialAd;
     private int reklamgosterimSayisi = 0;// reklam gösterim sayacı; sayaç 5'e bölündüğünde kalan 1 ise reklam gösterilir
    private FirebaseDatabase database;
    private DatabaseReference myRef;

    /**
     * Static, so one value is shared by every instance in the process; it reads "evet" until the
     * single database read in onCreate replaces it.
     */
    static String eklenebilirmi = "evet";
    public  String getEklenebilirmi(){
        return eklenebilirmi;
    }

    /**
     * Child chosen by the save handler from the word count of the first text; the pair is written
     * under it.
     */
    DatabaseReference addmFire;
    ArrayList<ChildEventListener> dinleyiciler = new ArrayList<>(); // cevapsizlar listeners that refill added1



    ImageView btnAdddia, btnlist, btnmain;
    ImageButton btnoneri;

    Intent goAddDialog, goLists, goMain;
    EditText added1, added2;
    Intent intent;
    Button addbtnmic1, addbtnmic2,addbtnsave;
    public static final int request_code_voice = 1;
    /**
     * Static marker set by the mic buttons (1 or 2) so onActivityResult knows which field the
     * recognized text goes into.
     */
    static int wichbtn;
    /**
     * Collapses each run of spaces to one, drops leading and trailing spaces and lowercases; for "
     * Hi   There " the loop gives " hi there" and the leading space is then cut, giving "hi
     * there".
     */
    private String duzenle(String cumle){
        String duzenli;
        String s = "hata";
        try {
            StringBuffer strbf = new StringBuffer();
            // A character is kept if the next one is not a space, or if it is not a space itself;
            // inside a run of spaces only the last space survives, because only it is followed by
            // a non-space.
            for (int i = 0; i < cumle.length() - 1; i++) {

                if (cumle.charAt(i + 1) != ' ') {//eğer bizden sonra gelen harf boşluk değilse
                    strbf.append(cumle.charAt(i));//strbf nin içine cümledeki i. harfini al,ekle
                } else if (cumle.charAt(i) != ' ') {
                    strbf.append("" + cumle.charAt(i));
                }
            }
            // The loop stops one short, so the last character is handled here; a trailing space is
            // dropped.
            if (cumle.charAt(cumle.length() - 1) != ' ') {
                strbf.append(cumle.charAt(cumle.length() - 1));//strbf nin içine cumlenin son harfini ekle
            }
            duzenli=""+strbf.toString().toLowerCase();
            // Empty input makes charAt(-1) throw above, and all-space input leaves strbf empty so
            // charAt(0) throws here; both end in the catch and return "hata", which the save check
            // rejects.
            if (strbf.toString().charAt(0)==' '){
                duzenli=""+strbf.toString().toLowerCase().substring(1,strbf.toString().length());//ilk karakter boşluksa onu at
            }
            s=""+duzenli.toLowerCase();
        } catch (Exception e) {
         }
        return  s;
    }

    @Override
    public  void onInit(int status) {

    }
    public void setEklenebilirmi(String eklenebilirmi){
        AddDialog.eklenebilirmi=eklenebilirmi;
    }
    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        super.onActivityResult(requestcode, resultcode, data);
        // Request 125 is the text-to-speech data check that each mic button starts together with
        // speech recognition. The engine is created once, when the check first passes; otherwise
        // the install screen is opened.
        if (requestcode == 125) {
            if (resultcode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                if (oku == null) oku = new TextToSpeech(this, this);
            }
            else {
                Intent ii2 = new Intent();
                ii2.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(ii2);
            }
        }
        switch (requestcode)
        {
            // The first recognition result is used. Text that matches kufurvarmi is replaced with
            // the warning string, and other text goes in as lowercase.
            case request_code_voice:
                if (resultcode == RESULT_OK && data != null )
                {
                    ArrayList<String> speech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (wichbtn == 1) {
                        if (kufurvarmi(speech.get(0).toLowerCase())){
                            added1.setText(R.string.küfürkötübialışkanlıktır);
                        }
                        if (!kufurvarmi(speech.get(0).toLowerCase())){
                            added1.setText(speech.get(0).toLowerCase());
                        }
                    }
                    if (wichbtn == 2) {
                        if (kufurvarmi(speech.get(0).toLowerCase())) {
                            added2.setText(R.string.küfürkötübialışkanlıktır);
                        }
                        if (!kufurvarmi(speech.get(0).toLowerCase())) {
                            added2.setText(speech.get(0).toLowerCase());
                        }
                    }
                }
                break;
        }
    }
    /**
     * Removes every occurrence of the given character, then caps repeated-character runs through
     * karakterleriDuzenle.
     */
    private static String karakterSil(String cumle, char silinecekDeger){
        StringBuffer str=new StringBuffer();
        for (int i = 0; i < cumle.length(); i++) {
            if (cumle.charAt(i)!=silinecekDeger){
                str.append(cumle.charAt(i));
            }
        }
        return ""+karakterleriDuzenle(str.toString());
    }
    /**
     * Caps each run of one repeated character at three characters and lowercases; "heeeello"
     * yields the runs h, eeee, ll and o and becomes "heeello".
     */
    private static String karakterleriDuzenle(String cumle){
        StringBuffer str=new StringBuffer();
        ArrayList<String> liste=new ArrayList<>();
        int x=0;
        String listeyeEkle;
        for (int i=0;i<cumle.length()-1;i++){

            // At the end of a run (position i), substring(x,i) is the run minus its last
            // character; if that is already longer than two, the run had four or more characters
            // and its first three are kept, otherwise the whole run substring(x,i+1) is kept.
            if (cumle.charAt(i)!=cumle.charAt(i+1)){
                listeyeEkle=cumle.substring(x,i);
                if (listeyeEkle.length()>2){
                    listeyeEkle=listeyeEkle.substring(0,3);
                }else {
                    listeyeEkle=""+cumle.substring(x,i+1);
                }
                liste.add(listeyeEkle);
                str.append(""+listeyeEkle);
                x=i+1;
            }
        }
        // No character change was found, so the input is a single run or shorter. It is copied,
        // capped at three characters.
        if (x==0){str.append(cumle.length()>3 ? cumle.substring(0,3) : cumle);}
        // The first loop only closes runs that are followed by a different character, so the last
        // run is found here by scanning back to its first character and appended, capped at three;
        // for a single-run string this loop finds no change and appends nothing.
        for (int i = cumle.length()-1; i>0; i--) {
            if (cumle.charAt(i)==cumle.charAt(i-1)){
            }else {
               listeyeEkle=cumle.substring(i,cumle.length());
                if (listeyeEkle.length()>2){
                    str.append(listeyeEkle.substring(0,3));
                }else {
                    str.append(listeyeEkle);
                }
                break;
            }
        }
        return ""+str.toString().toLowerCase();
    }
    /**
     * True if the text contains "**" or any listed word with a space on both sides; a word at the
     * very start or end of the text has no surrounding space and does not match.
     */
    public Boolean kufurvarmi(String kelime) {
        if (kelime.contains("**")){return true;
        }else {       if (kelime.contains(" götsün ") ) {return true; }
        else {  if (kelime.contains(" götler ") ) {   return true;}
        else {      if (kelime.contains(" götüz ") ) {   return true;}
        else {    if (kelime.contains(" fuck ")) {   return true;}
        else {  if (kelime.contains(" pussy ")) {   return true;}
        else {    if (kelime.contains(" ass ")) {  return true; }
        else {     if (kelime.contains(" fuckoff ")) {   return true;}
        else {     if (kelime.contains(" fucker ")) {  return true; }
        else {    if (kelime.contains(" shit ")) {   return true;}
        else { if (kelime.contains(" sik "))return true;}}}}}}}}}}return false;}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_dialouge);
        Firebase.setAndroidContext(this);

        // Must follow setContentView, because the views are looked up in the inflated layout, and
        // must precede the listeners below, which use these fields.
        definition();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        reklamiYukle();
        // After each close a new ad is requested, so a later save can find a loaded ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reklamiYukle();
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        database =  FirebaseDatabase.getInstance();//default database

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Index 1 is the default when nothing is stored.
        int   guncelid = preferences.getInt("secilen_dil", 1);
        if(guncelid==0){
            dil="türkçe";
        }else if (guncelid ==1){
            dil="ingilizce";
        }else if (guncelid ==2){
            dil="ispanyolca";
        }else if (guncelid ==3){
            dil="rusça";
        }else if (guncelid ==4){
            dil="arapça";
        }else if (guncelid ==5){
            dil="hintçe";

        }else if (guncelid ==6){
            dil="almanca";
        }
        myRef=database.getInstance().getReference();

        // Read once; if the node is missing the value is null and ""+null gives "null", which
        // fails the "evet" test on save.
        myRef.child("eklenebilirmi").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                setEklenebilirmi(""+snapshot.getValue(String.class));
            }@Override public void onCancelled(DatabaseError firebaseError) {
            }
        });
        try {
            // Fires once for each existing child of cevapsizlar and then for each new one, so
            // added1 ends up showing the last key delivered; with no children nothing is written.
            // The listener is kept so that it can be released later.
            dinleyiciler.add(myRef.child(dil).child("cevapsizlar").addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                        // When the activity has no extras, getString throws on the null bundle,
                        // the catch leaves the default, and the child's key is shown instead.
                        Bundle dd = getIntent().getExtras();
                        String keyaddig="g2a2c4a2ca45ca236ca42ca4ca2as5";
                     try {
                           keyaddig= dd.getString("gggccc");
                     } catch (Exception g) {//extra yoksa varsayılan değer kalır
                     }


                    // dışarıdan bir kelime gelmişse onu, yoksa cevapsız kelimeyi yaz
                    if (!keyaddig.equals("g2a2c4a2ca45ca236ca42ca4ca2as5")) {
                        added1.setText(keyaddig);
                    }else {
                    added1.setText(dataSnapshot.getKey());
                                    }

                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            }));
            added2.setText("");

        } catch (Exception e) {
            Toast.makeText(this, getResources().getString(R.string.hata), Toast.LENGTH_LONG).show();
            added2.setText("");
            // This listener writes the child's value rather than its key.
            myRef.child("cevapsizlar").addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                added1.setText( dataSnapshot.getValue(String.class));
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        }




        ActivityOptions bolansolgidici = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animationforactivity1sol, R.anim.animationforactivity2sol);
        Bundle bndlanimationsol = bolansolgidici.toBundle();

        ActivityOptions bolansaggidici = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animationforactivity1sag, R.anim.animationforactivity2sag);
        final Bundle bndlanimationsag = bolansaggidici.toBundle();

        // Each navigation button starts its target with the right-side animation and finishes this
        // activity, so it does not stay in the back stack.
        btnmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(goMain, bndlanimationsag);
                finish();
            }
        });
        btnlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(goLists, bndlanimationsag);
                finish();

            }
        });
        btnAdddia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        addbtnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts go through the same chain: lowercase, collapse spaces, remove dots,
                // cap repeated runs. For example "Hello...  World" becomes "hello world".
                String key=karakterSil(duzenle(added1.getText().toString().toLowerCase()),'.');
                String key1=karakterSil(duzenle(added2.getText().toString().toLowerCase()),'.');

                // The counter only moves when an ad is loaded; it starts at 0, so the ad shows on
                // the second such save (counter 1) and then on every fifth one (6, 11 and so on).
                if (mInterstitialAd.isLoaded()) {
                    if (reklamgosterimSayisi%5==1){
                        mInterstitialAd.show();}
                    reklamgosterimSayisi=reklamgosterimSayisi+1;

                }

                // Both texts must be non-empty, not the error marker, free of the profanity
                // string and of what database keys may not hold ('/' would split the key into
                // a path), and without triple spaces. The global switch must also read "evet".
                if (!key.equals("") && !key1.equals("") && !key.equals("hata") && !key1.equals("hata")
                        && !key.contains(getResources().getString(R.string.küfürkötübialışkanlıktır))
                        && !key1.contains(getResources().getString(R.string.küfürkötübialışkanlıktır))
                        && getEklenebilirmi().toLowerCase().equals("evet") && !key.equals(null) && !key.equals("") && !key.equals(" ") && !key.equals("  ") && !key.contains("   ")//üç boşluk varsa
                        && !key1.equals(null) && !key1.equals("") && !key1.equals(" ") && !key1.equals("  ") && !key1.contains("   ")//üç boşluk varsa
                        && !key.matches("(?s).*[.#$\\[\\]/\\p{Cntrl}].*") && !key1.matches("(?s).*[.#$\\[\\]/\\p{Cntrl}].*")) {
                    // After duzenle the key has single spaces and no leading space, so the word
                    // count is the number of spaces plus one; "good morning" gives 2 and goes to
                    // ikikelimeli.
                    String [] part = key.split(" ");
                    int numberOfWords = part.length;

                    if (numberOfWords<2){

                        addmFire = database.getInstance().getReference(dil).child("birkelimeli");
                    }
                    if (numberOfWords==2){

                        addmFire = database.getInstance().getReference(dil).child("ikikelimeli");
                    }
                    if (numberOfWords==3){

                        addmFire = database.getInstance().getReference(dil).child("uckelimeli");
                    }
                    if (numberOfWords>3){

                        addmFire = database.getInstance().getReference(dil).child("cokkelimeli");
                    }
                    // The listeners of the last save are released before this save adds its own.
                    dinleyicileriBirak();
try {
    // Each word of the second text that is not a key in this language's birkelimeli node is stored
    // in cevapsizlar with "  " as its value, which queues it as unanswered.
    database.getInstance().getReference(dil).child("birkelimeli").addListenerForSingleValueEvent(new ValueEventListener() {
         @Override
         public void onDataChange(DataSnapshot snapshot) {

             String [] pp= key1.split(" ");
             for (String s:pp){
                 String cevap=snapshot.child(s).getValue(String.class);
                 if(cevap==null){
                     myRef.child(dil).child("cevapsizlar").child(s).setValue("  ");
                 }
             }

             // Then, if the whole second text is not a key in the node chosen for the first text
             // and has more than one word, it is queued too; for the pair "hi" and "good day",
             // "good", "day" and "good day" are all queued if none is found.
             addmFire.addListenerForSingleValueEvent(new ValueEventListener() {
                 @Override
                 public void onDataChange(DataSnapshot snapshot) {

                     String cevap=snapshot.child(key1).getValue(String.class);
                     if(cevap==null){
                         String [] pp= key1.split(" ");
                         if (pp.length>1){
                             myRef.child(dil).child("cevapsizlar").child(key1).setValue("  ");}
                     }
                 }

                 @Override public void onCancelled(DatabaseError firebaseError) {
                                                }
             });



         }

         @Override
         public void onCancelled(DatabaseError databaseError) {

         }
     });


    // Written right away, without waiting for the lookups above, which are asynchronous reads.
    addmFire.child(key).setValue(key1);	 //Firebase kayit.
                    Toast.makeText(AddDialog.this, getResources().getString(R.string.Başarılıbirşeklildeeklendi), Toast.LENGTH_SHORT).show();                    added2.setText("");//2. edittext temizlensin
                    // After the write, a fresh listener receives the remaining cevapsizlar
                    // children and puts a key into added1 for the next entry.
                    dinleyiciler.add(myRef.child(dil).child("cevapsizlar").addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            added1.setText(dataSnapshot.getKey()); // cevapsız kelimeyi ilk edittexte yaz
                        }
                        @Override public void onChildChanged(DataSnapshot dataSnapshot, String s) {}
                        @Override public void onChildRemoved(DataSnapshot dataSnapshot) {}
                        @Override public void onChildMoved(DataSnapshot dataSnapshot, String s) {}
                        @Override public void onCancelled(DatabaseError databaseError) {}
                    }));
                }catch (Exception e){

                    Toast.makeText(AddDialog.this, getResources().getString(R.string.hata), Toast.LENGTH_LONG).show();

                    added2.setText("");//2. edittext temizlensin
                    // This fallback listener writes the child's value, not its key, into added1.
                    dinleyiciler.add(myRef.child(dil).child("cevapsizlar").addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            added1.setText( dataSnapshot.getValue(String.class));
                        }

                        @Override
                        public void onChildChanged(DataSnapshot dataSnapshot, String s) {

                        }

                        @Override
                        public void onChildRemoved(DataSnapshot dataSnapshot) {

                        }

                        @Override
                        public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    }));

                }
                    if (key.contains(".")){
                            Toast.makeText(AddDialog.this,"Nokta kullanamazsınız",Toast.LENGTH_SHORT).show();
                    }else {
                    myRef.child(dil).child("cevapsizlar").child(""+key).removeValue();}    //Verilmiş cevapsizi firebasetten sil.
                    // A second listener is registered here as well. Both are kept in dinleyiciler
                    // and released at the next save or on destroy. After the removal above it
                    // refills added1 with a key that is still unanswered.
                    dinleyiciler.add(myRef.child(dil).child("cevapsizlar").addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                            added1.setText(dataSnapshot.getKey()); // cevapsız kelimeyi ilk edittexte yaz
                        }
                        @Override public void onChildChanged(DataSnapshot dataSnapshot, String s) {}
                        @Override public void onChildRemoved(DataSnapshot dataSnapshot) {}
                        @Override public void onChildMoved(DataSnapshot dataSnapshot, String s) {}
                        @Override public void onCancelled(DatabaseError databaseError) {}
                    }));
                }
                    else {
                        // Each condition is tested in turn, and only the first that matches gives
                        // its message: triple spaces, then the switch (its value is shown ahead of
                        // the error text), then the warning string, and otherwise the generic
                        // error.
                        if (key.contains("   ")) {
                            Toast.makeText(AddDialog.this, getResources().getString(R.string.hata), Toast.LENGTH_LONG).show();
                        }
                        else{
                            if (!getEklenebilirmi().toLowerCase().equals("evet")){
                                Toast.makeText(getApplicationContext(),getEklenebilirmi()+getResources().getString(R.string.hata),Toast.LENGTH_LONG).show();
                            }
                            else{

                                if (key.contains(getResources().getString(R.string.küfürkötübialışkanlıktır))|| key1.contains(getResources().getString(R.string.küfürkötübialışkanlıktır))) {
                                  Toast.makeText(AddDialog.this, getResources().getString(R.string.küfürkötübialışkanlıktır), Toast.LENGTH_LONG).show();
                          }

                           else {Toast.makeText(AddDialog.this,getResources().getString(R.string.hata),Toast.LENGTH_LONG).show();}}
                    }
                }

            }
        });

        addbtnmic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two activities start back to back: the voice-data check (125) and recognition
                // (request_code_voice). Both results come back to onActivityResult.
                wichbtn = 1;
                Intent ii = new Intent();
                ii.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                startActivityForResult(ii, 125);
                intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    startActivityForResult(intent, request_code_voice);
                } catch (ActivityNotFoundException a) {
                    a.printStackTrace();
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.hata),Toast.LENGTH_SHORT).show();
                }
            }
        });
        addbtnmic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wichbtn = 2;
                Intent ii = new Intent();
                ii.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                startActivityForResult(ii, 125);
                intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    startActivityForResult(intent, request_code_voice);
                } catch (ActivityNotFoundException a) {
                    a.printStackTrace();
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.hata),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /** Releases the cevapsizlar listeners that refill added1. */
    private void dinleyicileriBirak() {
        for (ChildEventListener dinleyici : dinleyiciler) {
            myRef.child(dil).child("cevapsizlar").removeEventListener(dinleyici);
        }
        // Clearing keeps the list from growing across saves and stops the same listeners from
        // being removed again.
        dinleyiciler.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are released here so that later child events no longer write into this
        // activity's fields. The speech engine, if it was ever created, is shut down.
        dinleyicileriBirak();
        if (oku != null) oku.shutdown();
    }
    private void reklamiYukle() {
        // The emulator is registered as a test device for this request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    private void definition() {

        btnAdddia = (ImageView) findViewById(R.id.addbtngodialog);
        btnlist = (ImageView) findViewById(R.id.addgolist);
        btnmain = (ImageView) findViewById(R.id.addgomain);
        goAddDialog = new Intent(this, AddDialog.class);
        goLists = new Intent(this, Chat.class);
        goMain = new Intent(this, MichroponeMain.class);
        added1 = (EditText) findViewById(R.id.added1);
        added2 = (EditText) findViewById(R.id.added2);
        addbtnmic1 = (Button) findViewById(R.id.addbtnedmic1);
        addbtnmic2 = (Button) findViewById(R.id.addbtnedmic2);
        addbtnsave = (Button) findViewById(R.id.addbtnsave);

    }
}
