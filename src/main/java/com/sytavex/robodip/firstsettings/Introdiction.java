/*
 * Runs a first-run walkthrough of four slides, each setting two text lines and one image, and then
 * opens the chat screen. onCreate binds the views and shows an explanatory dialog over the first
 * slide. Each Next press advances a shared step counter. After the fourth slide, one more press
 * starts Chat and finishes this activity so Back does not return here.
 */
package com.sytavex.robodip.firstsettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavex.robodip.Chat;
import com.sytavex.robodip.R;

public class Introdiction extends Activity {

	Button btnNext;
	TextView txt1, txt2;
	ImageView img;
	/**
	 * Selects what the next button press does; onCreate and the Next listener both read and
	 * increment it.
	 */
	int step = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before content is added, so the title and fullscreen
		// settings come before setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                              WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduction);
		btnNext = (Button) findViewById(R.id.introbtnnext);
		txt1 = (TextView) findViewById(R.id.introtxtvw1);
		txt2 = (TextView) findViewById(R.id.introtxtvw2);
		img = (ImageView) findViewById(R.id.introimgvw); 
		
		AlertDialog.Builder builder = new AlertDialog.Builder(Introdiction.this);
			builder.setTitle(""+getResources().getString(R.string.uygulamaamacı));
			builder.setMessage(""+getResources().getString(R.string.amacanlatımı));
	        builder.setCancelable(true);
	        // The listener is empty, so the button only closes the dialog.
	        builder.setPositiveButton(getResources().getString(R.string.tamam), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {

	            }
	        });
	        AlertDialog dialog = builder.create();
	        dialog.show();
		
		// Leaves step at 1, so the first Next press shows slide two rather than repeating slide
		// one.
		if(step == 0 ){ showSlide1(); step++;}
		
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ifs have no else, but step only changes at step++ below, so each press runs
				// at most one branch: presses one to three show slides two to four, the fourth
				// opens chat, and later presses match nothing.
				if(step == 0){ showSlide1(); }
				if(step == 1){ showSlide2(); }
				if(step == 2){ showSlide3(); }
				if(step == 3){ showSlide4(); }
				if(step == 4){ openChat(); }
				step++;
			}
		});
	}
	
	
	void showSlide1(){
		txt1.setText(getResources().getString(R.string.Mantıklısoruvecevaplaryazın));
		txt2.setText(getResources().getString(R.string.Diyaloglarınızıinsanlarlapaylaşın));
		img.setImageResource(R.drawable.intropic1);
	}
	void showSlide2(){
		txt1.setText(getResources().getString(R.string.Mikrofonabasınvecevabınızıalın));
		txt2.setText(getResources().getString(R.string.Ensongirilencevabıalacaksınız));
		img.setImageResource(R.drawable.intropic2);
	}
	
	void showSlide3(){
		txt1.setText(getResources().getString(R.string.Bizimleiletişimegeçebilirsiniz));
		txt2.setText(getResources().getString(R.string.Kötüdiyaloglarıraporlayınız));
		img.setImageResource(R.drawable.intropic3);
	}
	
	void showSlide4(){
		txt1.setText(getResources().getString(R.string.Dilayarlarınızıdiliniziçinayarlayın));
		txt2.setText(getResources().getString(R.string.MetinKonuşmaıktısıayarlarınızıkontroledin));
		img.setImageResource(R.drawable.intropic4);
	}
	
	void openChat(){
		
		Intent introdictionToChat = new Intent(Introdiction.this, Chat.class);
        startActivity(introdictionToChat);
        finish();
	}
}
