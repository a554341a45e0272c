/*
 * Shows a list of scheduled programmes in a RecyclerView, one card per ProgramacionItem, with a
 * logo decoded from Base64 text plus day and hour labels. onCreateViewHolder inflates
 * programacion_item and the holder caches its views. onBindViewHolder reads one item, decodes its
 * image into the shared ImgPSC field, and then either hands the bitmap to Glide or falls back to
 * the logoerrro drawable. It also wires the card's listeners: a tap opens ReproductorWeb only when
 * estado is "1", and otherwise toasts the programme name, while a long press bounces the logo with
 * MyBounceInterpolator.
 */
package com.example.solotevetv.Tv.ProgramacionTv;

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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.solotevetv.R;
import com.example.solotevetv.Reproductor.ReproductorWeb;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ProgramacionAdapter extends RecyclerView.Adapter<ProgramacionAdapter.ExampleViewHolder> {

/**
 * Holds the bitmap from the latest onBindViewHolder call; each bind overwrites it before reading
 * it, so no value carries over between rows.
 */
private Bitmap ImgPSC;

    /**
     * Re-encodes the decoded bitmap as JPEG at quality 100 so Glide can load it as a byte array;
     * the bitmap must not be null.
     */
    private byte [] bitmapToByte( Bitmap bitmap) {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
    byte[] byteArray = byteArrayOutputStream.toByteArray();
    return byteArray;}






    private Context mContext;
    /**
     * Kept by reference, so getItemCount and onBindViewHolder see later changes only once the
     * adapter is notified.
     */
    private ArrayList<ProgramacionItem> mExampleList;
    public ProgramacionAdapter(Context context,ArrayList<ProgramacionItem> exampleList){
        mContext =context;
        mExampleList = exampleList;
    }
    public class ExampleViewHolder extends RecyclerView .ViewHolder {

        public ImageView mImageView;
        public TextView mTextViewCanal;
        public TextView mTextViewPrograma;
        public TextView mtextViewDia,mtextViewHora;
        public CardView cardView;

        public ExampleViewHolder(@NonNull View itemView) {
            super(itemView);
         mImageView = itemView.findViewById(R.id.image_view);
         mTextViewCanal = itemView.findViewById(R.id.text_view_canal);
            mTextViewPrograma = itemView.findViewById(R.id.text_view_programa);
            mtextViewDia = itemView.findViewById(R.id.text_view_dia);
            mtextViewHora = itemView.findViewById(R.id.text_view_hora);
            cardView=itemView.findViewById(R.id.cardview_id2);


        }
    }



    @NonNull
    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(mContext).inflate(R.layout.programacion_item,parent,false);
        return new ExampleViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull final ExampleViewHolder holder, int position) {

        // Every value goes into a final local so the click listener can still use it after this
        // method returns.
        final  ProgramacionItem currentItem=mExampleList.get(position);
        final String imageUrl=currentItem.getImageUrl();
        final String creatorPrograma=currentItem.getPrograma();
        final String creatorCanal=currentItem.getCanal();
        final String creatorDia=currentItem.getDia();
        final String creatorHora=currentItem.getHora();

        final String creatorStren=currentItem.getStreamer();
        final String creatorPuntow=currentItem.getPuntowowza();
        final String craatorEstado=currentItem.getEstado();





        holder.mTextViewPrograma.setText(creatorCanal);
        holder.mTextViewCanal.setText(creatorPrograma);
        holder.mtextViewDia.setText(creatorDia);
        holder.mtextViewHora.setText(creatorHora);
        try {
            // The image field carries Base64 text, and String.valueOf turns a null into the text
            // "null". Malformed Base64 throws into the catch, and bytes that are not an image make
            // decodeByteArray return null.
            byte[] ImageADDBYtes= Base64.decode(String.valueOf(imageUrl),Base64.DEFAULT);
            ImgPSC= BitmapFactory.decodeByteArray(ImageADDBYtes,0,ImageADDBYtes.length);



        }
        catch (Exception ei){
            ei.printStackTrace();
            ImgPSC = null;
        }
        // With a bitmap, Glide caches both source and result on disk and shows a half-size
        // thumbnail first; without one, the error logo is set directly so a recycled row never
        // keeps the previous image.
        if(ImgPSC!= null) { Glide.with(mContext).load(bitmapToByte(ImgPSC)).asBitmap()
                .placeholder(R.drawable.logoerrro)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(holder.mImageView);}

        else {
            holder.mImageView.setImageResource(R.drawable.logoerrro);}

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only the exact string "1" opens the player; any other estado just shows the
                // programme name.
                if (craatorEstado.equals("1")) {
                Intent in=new Intent(mContext, ReproductorWeb.class);
                in.putExtra("streamer",creatorStren);
                in.putExtra("puntowowza",creatorPuntow);

                // The player title joins both values, e.g. programme "Noticias" on canal "TV5"
                // becomes "Noticias (TV5)".
                in.putExtra("name",creatorPrograma+" ("+creatorCanal+")");
                mContext.startActivity(in);
            }
                else  {
                    Toast.makeText(mContext, ""+creatorPrograma, Toast.LENGTH_SHORT).show();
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

                holder.mImageView.startAnimation(myAnim);

                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            }
        });



    }

    /**
     * Maps progress t in 0..1 to 1 - e^(-t/amplitude)·cos(frequency·t), a damped wobble that
     * starts at 0 and settles toward 1. With 0.2 and 20, t=0 gives 0 and t=1 gives about 1 -
     * 0.0067·0.408 ≈ 0.997.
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






    @Override
    public int getItemCount() {
        return mExampleList.size();
    }


}
