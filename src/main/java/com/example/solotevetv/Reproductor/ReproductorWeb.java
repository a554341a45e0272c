/*
 * Plays a full-screen video stream whose address is built from the intent extras "streamer" and
 * "puntowowza". A progress dialog blocks the screen until the VideoView is prepared or reports an
 * error. The title bar (linearTitulo) and the pause button fade in and out together when the user
 * touches the screen. onClick pauses or resumes playback and swaps the button icon. Each toggle
 * reads the view's current visibility, which the animation listeners change only when a fade ends.
 * On API 24 and up, leaving the app hides both controls and switches to picture-in-picture.
 */
package com.example.solotevetv.Reproductor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.solotevetv.R;

public class ReproductorWeb extends Activity implements View.OnClickListener {

	ImageButton pausa, play;
	VideoView view;
	ProgressDialog pd;
	/**
	 * Full stream address, for example streamer "a/" and puntowowza "b" give "a/b/playlist.m3u8";
	 * it is only used to build the video URI.
	 */
	String Url;
	TextView titulo;
	LinearLayout linearTitulo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_streaming);
		// This flag hides the status bar from the start; hideSystemUI also hides navigation once
		// the window has focus.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();

		//Obtener el Streamer
		String Streamer = intent.getExtras().getString("streamer");
		String Puntowowza = intent.getExtras().getString("puntowowza");
		//Obtener nombre del canal
		String Titulo = intent.getExtras().getString("name");
		// Plain concatenation adds no separator between the two extras, and a missing extra is
		// inserted as the text "null".
		Url = Streamer + Puntowowza + "/playlist.m3u8";

		pausa = findViewById(R.id.btn_pausa);
		pausa.setOnClickListener(this);
		titulo = findViewById(R.id.lbl_titulo_tv);
		linearTitulo = findViewById(R.id.linearTitulo);

		titulo.setText(Titulo);

		view = findViewById(R.id.videoView);
		pd = new ProgressDialog(this);

		// Both controls fade out before playback begins; mostrarBarra brings the title back once
		// the stream is prepared, while the pause button stays hidden until a touch toggles it.
		ocularBarra();
		buttonStop();


		pd.setTitle(Titulo);
		pd.setMessage("Cargando Programación...");
		pd.setIndeterminate(false);
		// The dialog cannot be cancelled and closes in onPrepared, or in onError when the stream
		// fails to load.
		pd.setCancelable(false);
		pd.show();

		try {
			MediaController ctrl = new MediaController(this);
			ctrl.setAnchorView(view);
			Uri vid = Uri.parse(Url);
			view.setVideoURI(vid);
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}
		// Focus goes to the video so touches and keys reach it.
		view.requestFocus();
		view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// Close the progress bar and play the video
			public void onPrepared(MediaPlayer mp) {
				pd.dismiss();
				mostrarBarra();
				view.start();


			}
		});
		view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			// Close the progress bar; returning false lets the video view tell the user
			public boolean onError(MediaPlayer mp, int what, int extra) {
				pd.dismiss();
				return false;
			}
		});

		// Returning true consumes every touch on the video, so the activity's onTouchEvent only
		// sees touches outside the VideoView; toggling runs on ACTION_DOWN and again on each
		// ACTION_MOVE.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {


				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					alternarControles();
				}

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					alternarControles();
				}


				return true;
			}

		});

	}

	/**
	 * Fades the bar to transparent while sliding it up 100 px over 500 ms; it becomes GONE only in
	 * onAnimationEnd, so mid-fade getVisibility still reports the old state.
	 */
	private void ocularBarra() {
		linearTitulo.animate().alpha(0.0f)
				.setDuration(500)
				.translationY(-100)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						linearTitulo.setVisibility(View.GONE);//Ocultar
					}
				});
	}

	/**
	 * Reverses ocularBarra by fading the bar back to full opacity at its resting position, then
	 * sets VISIBLE when the animation ends.
	 */
	private void mostrarBarra() {
		linearTitulo.animate()
				.alpha(1.0f)
				.setDuration(500)
				.translationY(0)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						linearTitulo.setVisibility(View.VISIBLE);//Mostrar
					}
				});
	}

	/**
	 * GONE counts as hidden and runs the show animation; any other state, VISIBLE or INVISIBLE,
	 * runs the hide animation.
	 */
	private void Barra() {
		int mVisibilityLinearl = linearTitulo.getVisibility();//Estoy oculto
		if (mVisibilityLinearl == View.GONE) {
			linearTitulo.animate()
					.alpha(1.0f)
					.setDuration(500)
					.translationY(0)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							linearTitulo.setVisibility(View.VISIBLE);
						}
					});

		} else {   ///Estoy visible
			linearTitulo.animate().alpha(0.0f)
					.setDuration(500)
					.translationY(-100)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							linearTitulo.setVisibility(View.GONE);//Ocultar
						}
					});
		}
	}


	/**
	 * Toggles pausa the same way Barra toggles the title, but over 1000 ms, so the button finishes
	 * its fade after the 500 ms bar fade.
	 */
	private void buttonStop() {
		int mbutton = pausa.getVisibility();

		if (mbutton == View.GONE) {
			pausa.animate().alpha(1.0f)
					.setDuration(1000)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							pausa.setVisibility(View.VISIBLE);
						}
					});

		} else {
			pausa.animate().alpha(0.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					pausa.setVisibility(View.GONE);
				}
			});


		}
	}


	/**
	 * Same toggle as alternarControles, but it reuses mostrarBarra and ocularBarra instead of
	 * repeating the animations.
	 */
	public void ejecutarTarea() {


		int mVisibilityLinearl = linearTitulo.getVisibility();//Estoy oculto
		if (mVisibilityLinearl == View.GONE) {
			mostrarBarra();
		} else {
			ocularBarra();
		}
		buttonStop();
	}

	/**
	 * Reapplies immersive mode each time the window regains focus, for example after a dialog
	 * closes.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideSystemUI();
		}
	}

	private void hideSystemUI() {
		// IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags; the
		// LAYOUT_ flags keep the content laid out as if the bars were absent.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	// Toggles the title bar and the pause button
	public void alternarControles() {
		Barra();
		buttonStop();
	}

	/**
	 * Runs for every touch event that no view consumed, whatever its action, and each call toggles
	 * both controls.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		alternarControles();
		return false;
	}

	@Override
	public void onClick(View v) {
		// Pausing shows the play icon; resuming shows the pause icon and toggles both controls
		// again.
		if (v.getId() == R.id.btn_pausa) {
			if (view.isPlaying()) {
				view.pause();
				pausa.setImageResource(R.drawable.baseline_play_circle_outline_white_36dp);

			} else {
				view.start();
				pausa.setImageResource(R.drawable.baseline_pause_circle_outline_white_36dp);

				buttonStop();
				Barra();

			}


		}
	}

	/**
	 * Picture-in-picture exists only from API 24 (N), so older devices skip the block entirely;
	 * the controls fade out first so the small window shows only video.
	 */
	@Override
	public void onUserLeaveHint() {
		int currentapiVersion = Build.VERSION.SDK_INT;
		if (currentapiVersion >= Build.VERSION_CODES.N) {
			pausa.animate().alpha(0.0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					pausa.setVisibility(View.GONE);
				}
			});
			linearTitulo.animate().alpha(0.0f)
					.setDuration(500)
					.translationY(-100)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							linearTitulo.setVisibility(View.GONE);//Ocultar
						}
					});
			enterPictureInPictureMode();

		}
	}
}
