/*
 * Shows live channels in a grid. One Volley request fetches a JSON array, and each element becomes
 * a Canal whose "streamer" and "punto_wowza" fields are Base64-decoded as UTF-8. The list reaches
 * RecyclerViewAdapterTv only inside the success callback, with a column count derived from the
 * screen width. Request failures show the Volley error text in a toast.
 */
package com.example.solotevetv.Tv;

import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.example.solotevetv.R;
import com.example.solotevetv.Tv.TvVivo.Canal;
import com.example.solotevetv.Tv.TvVivo.RecyclerViewAdapterTv;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tv extends AppCompatActivity {
	String URL = "http://streaming.example/apk/tvenvivo/tv2.php";
	List<Canal> lsCanal;
	private RequestQueue mQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv);
		mQueue = Volley.newRequestQueue(this);
		lsCanal = new ArrayList<>();
		JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						// Each element is parsed in its own try, so an element with a missing key
						// is skipped and the rest still load.
						for (int i = 0; i < response.length(); i++) {
							try {
								JSONObject jsonObject = response.getJSONObject(i);
								//reseteo cada campo de la tabla
								String nombre = jsonObject.getString("nombre");
								String img = jsonObject.getString("ru_imagen");
								String id = jsonObject.getString("id");
								String streamer2 = jsonObject.getString("streamer");
								byte[] data = Base64.decode(streamer2.getBytes("UTF-8"), Base64.DEFAULT);
								String streamer = new String(data, "UTF-8");
								String puntowowzaa2 = jsonObject.getString("punto_wowza");
								byte[] data2 = Base64.decode(puntowowzaa2.getBytes("UTF-8"), Base64.DEFAULT);
								String puntowowzaa = new String(data2, "UTF-8");
								String fgverr = jsonObject.getString("fg_ver");

								// Argument order is nombre, image, decoded streamer, decoded
								// punto_wowza, id, fg_ver.
								lsCanal.add(new Canal("" + nombre, "" + img, "" + streamer, "" + puntowowzaa, "" + id, "" + fgverr));
							} catch (JSONException e) {

							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						RecyclerView myrv = findViewById(R.id.recyclerview_id);
						RecyclerViewAdapterTv myAdapter = new RecyclerViewAdapterTv(Tv.this, lsCanal);
						// The column count is computed when the response arrives, using the
						// current display metrics.
						myrv.setLayoutManager(new GridLayoutManager(getApplicationContext(), getSpanCount()));
						myrv.setAdapter(myAdapter);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
					}
				});
		mQueue = Volley.newRequestQueue(this);
		mQueue.add(jsonArrayRequest);
	}

	/**
	 * Divides the screen width by 150 dp in pixels and truncates; for example, 1080 px at density
	 * 3.0 gives 1080 / 450 = 2.4, so 2 columns.
	 */
	private int getSpanCount() {
		DisplayMetrics displayMetrics = new DisplayMetrics(); //obtener las proporciones de la pantalla
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);//obtener las proporciones de la pantalla
		int anchuraPantalla = displayMetrics.widthPixels; //obtener la anchura de la pantalla
		// applyDimension converts 150 dp to pixels using the display's density.
		float anchuraMinimaElements = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, displayMetrics);
		return (int) (anchuraPantalla / anchuraMinimaElements);
	}
}
