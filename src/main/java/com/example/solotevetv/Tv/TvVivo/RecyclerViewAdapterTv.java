/*
 * Lists live channels as cards, each showing a Canal's title and a logo decoded from its Base64
 * img field. Binding decodes the image into the shared ImgPSC field, then either lets Glide load
 * it or sets the logoerrro drawable. It also attaches listeners that re-read mData by the bound
 * position when they fire. A tap acts on fvere: "2" opens ReproductorWeb, "1" toasts the channel
 * id, and any other value does nothing; a long press bounces the whole card and toasts the title.
 */
package com.example.solotevetv.Tv.TvVivo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class RecyclerViewAdapterTv extends RecyclerView.Adapter<RecyclerViewAdapterTv.MyViewHolder> {
    /**
     * Overwritten on every bind before use, so it only carries the bitmap of the row being bound.
     */
    private Bitmap ImgPSC;

    /**
     * Produces JPEG bytes at quality 100 for Glide to load; expects a non-null bitmap.
     */
    private byte [] bitmapToByte( Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return byteArray;}
    private Context mContext;
    private List<Canal> mData;
    public RecyclerViewAdapterTv(Context mContext, List<Canal> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view=mInflater.inflate(R.layout.cardview_item_tv,parent,false);

        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.tv_canal_title.setText(mData.get(position).getTitle());
        final Canal canal = mData.get(position);


        try {
            // String.valueOf turns a null img into the text "null". Malformed Base64 throws into
            // the catch, and non-image bytes make decodeByteArray return null; either way the
            // fallback logo is used.
            byte[] ImageADDBYtes= Base64.decode(String.valueOf(canal.getImg()),Base64.DEFAULT);
            ImgPSC= BitmapFactory.decodeByteArray(ImageADDBYtes,0,ImageADDBYtes.length);



        }
        catch (Exception ei){
            ei.printStackTrace();
            ImgPSC = null;
        }
        // Glide caches source and result on disk and shows a half-size thumbnail first; the else
        // branch resets recycled rows to the error logo.
        if(ImgPSC!= null) { Glide.with(mContext).load(bitmapToByte(ImgPSC)).asBitmap()
                .placeholder(R.drawable.logoerrro)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(holder.img_canal_img);}

        else {
            holder.img_canal_img.setImageResource(R.drawable.logoerrro);}




        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time with the position captured at bind, so it reflects whatever
                // Canal sits at that index then.
                String fvere = mData.get(position).getFvere();



                // The two checks are separate ifs, but since "1" and "2" are exclusive, at most
                // one branch runs per tap.
                if (fvere.equals("2")) {
                    Intent intent = new Intent(mContext, ReproductorWeb.class);
                    intent.putExtra("streamer", mData.get(position).getStreamer());
                    intent.putExtra("puntowowza", mData.get(position).getPuntowowzaa());
                    intent.putExtra("name", mData.get(position).getTitle());
                    mContext.startActivity(intent);
                }

                if (fvere.equals("1")) {

                    Toast.makeText(mContext, mData.get(position).getIdcanal(), Toast.LENGTH_SHORT).show();
                }



        }
    });
        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Animation

                Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.bounce);

                // Use bounce interpolator with amplitude 0.2 and frequency 20
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                myAnim.setInterpolator(interpolator);

                // Here the whole card bounces, not just the logo.
                holder.cardView.startAnimation(myAnim);
                Toast.makeText(mContext, mData.get(position).getTitle(), Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press so the click listener does not also run.
                return true;
            }
        });


    }
    @Override
    public int getItemCount() {
        return mData.size();
    }
    /**
     * Static, so it keeps no link to the adapter and only caches the three view lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_canal_title;
        ImageView img_canal_img;
        CardView cardView;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_canal_title = itemView.findViewById(R.id.canal_title_id);
            img_canal_img = itemView.findViewById(R.id.canal_img_id);
            cardView= itemView.findViewById(R.id.cardview_id);


        }
    }
    /**
     * Uses the same damped curve, 1 - e^(-t/amplitude)·cos(frequency·t), rising from 0 at t=0 to
     * about 0.997 at t=1 with the 0.2 and 20 settings used above.
     */
    class MyBounceInterpolator implements android.view.animation.Interpolator {
        private double mAmplitude = 1;
        private double mFrequency = 10;

        MyBounceInterpolator(double amplitude, double frequency) {
            mAmplitude = amplitude;
            mFrequency = frequency;
        }

        public float getInterpolation(float time) {
            return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                    Math.cos(mFrequency * time) + 1);
        }
    }

}
