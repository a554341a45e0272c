package com.example.solotevetv.Contenido.CapituCImg;

import android.content.Context;

import com.example.solotevetv.Contenido.AdapterContenido.AdapterGenero;

import java.util.List;

/**
 * The grid of the programs of a section with images, shown like a genre's grid, with its own
 * listener.
 */
public class ConImgAdapter extends AdapterGenero {

    private static OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public ConImgAdapter(Context mContext, List<CanImgItem> mData) {
        super(mContext, mData);
    }

    @Override
    protected void onCardClick(int position) {
        if (mListener != null) {
            mListener.onItemClick(position);
        }
    }
}
