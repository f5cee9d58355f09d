/*
 * Adapts a list of Certificate items into grid cells, each showing one image and the certificate's
 * type name. Recycled cells are reused, and each cell's ImageView and TextView are kept in a
 * ViewHolder stored as the view's tag. The image source is chosen per item: the local imageFile
 * first, then the address string, else a plain colour resource.
 */
package com.dalnonor.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil.adapter.LAdapter;
import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.Certificate;

import java.util.List;

/**
 * Grid of certificates with their type name: the photo picked on this phone if there is one,
 * otherwise the uploaded one.
 */
public class CertificationAdapter extends LAdapter {
    public CertificationAdapter(List<Certificate> certificates) {
        super(certificates);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_document_gallery, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Certificate certificate = (Certificate) getItem(position);
        if (certificate.imageFile != null) {
            Picasso.with(parent.getContext()).load(certificate.imageFile).fit().centerCrop().into(holder.img);
        } else if (!TextUtil.isEmpty(certificate.address)) {
            Picasso.with(parent.getContext()).load(certificate.address).fit().centerCrop().into(holder.img);
        } else {
            // A recycled cell may still have a load pending for its previous item; cancelling it
            // stops that image from landing here over the colour.
            Picasso.with(parent.getContext()).cancelRequest(holder.img);
            holder.img.setImageResource(R.color.b);
        }
        holder.tv.setText(certificate.typeName);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv)
        TextView tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
