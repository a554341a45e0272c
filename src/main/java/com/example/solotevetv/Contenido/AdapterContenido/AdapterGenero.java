/*
 * RecyclerView adapter that inflates one card per Genero, shows its title and decodes its Base64
 * image into a bitmap, falling back to a bundled drawable when decoding fails. Taps go from each
 * view holder through onCardClick to a listener kept in a static field, so one listener serves
 * every AdapterGenero at once. Subclasses such as ConImgAdapter override onCardClick to reach
 * their own listener. filterList swaps in a new list and redraws everything, and the positions
 * handed to listeners index whichever list is current.
 */
package com.example.solotevetv.Contenido.AdapterContenido;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.solotevetv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of a genre's programs: a card with each one's image and name. A tap on a card tells
 * the listener its position in the list.
 */
public class AdapterGenero extends RecyclerView.Adapter<AdapterGenero.GeneroViewHolder> {

    /**
     * Because this is static, setting it from any screen replaces the listener for all instances,
     * and it stays set after the adapter is gone.
     */
    private static OnItemClickListener mListener;
    private Context mContext;
    /**
     * The list is held by reference, not copied, so edits to the caller's list appear only after a
     * notify call.
     */
    private List<? extends Genero> mData;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public AdapterGenero(Context mContext, List<? extends Genero> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public GeneroViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item_genero, viewGroup, false);
        return new GeneroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GeneroViewHolder holder, int i) {
        Genero genero = mData.get(i);
        holder.titulo.setText(genero.getTitleg());
        // The image arrives as a Base64 string
        Bitmap imagen = null;
        try {
            // String.valueOf turns a null image into the text "null" instead of throwing.
            // Malformed Base64 throws IllegalArgumentException, and the catch absorbs it.
            byte[] byteCode = Base64.decode(String.valueOf(genero.getImgg()), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image, which also leads to
            // the fallback drawable below.
            imagen = BitmapFactory.decodeByteArray(byteCode, 0, byteCode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imagen != null) {
            holder.img.setImageBitmap(imagen);
        } else {
            holder.img.setImageResource(R.drawable.logoerrro);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void filterList(ArrayList<? extends Genero> filteredList) {
        mData = filteredList;
        notifyDataSetChanged();
    }

    /** Tells the listener of this kind of grid which card was tapped. */
    protected void onCardClick(int position) {
        if (mListener != null) {
            mListener.onItemClick(position);
        }
    }

    public class GeneroViewHolder extends RecyclerView.ViewHolder {

        TextView titulo;
        ImageView img;

        public GeneroViewHolder(@NonNull View itemView) {
            super(itemView);
            titulo = itemView.findViewById(R.id.canal_title_id);
            img = itemView.findViewById(R.id.canal_img_id);
            itemView.findViewById(R.id.cardview_id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION occurs while an item is being removed or before a data change is
                    // laid out; skipping it keeps -1 from reaching the listener.
                    if (position != RecyclerView.NO_POSITION) {
                        onCardClick(position);
                    }
                }
            });
        }
    }
}
