/*
 * Shows a list of cargo photo URLs as images loaded by Glide. Tapping one opens PhotoActivity with
 * every URL and the tapped position, so the viewer can start on that photo. The adapter keeps the
 * list it is given by reference, not as a copy, and reads it again on every bind and click.
 */
package com.dalnonor.driver.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalnonor.driver.PhotoActivity;
import com.dalnonor.driver.R;

import java.util.List;

public class CargoAdapter extends RecyclerView.Adapter<CargoAdapter.CargoHolder> {
    private List<String> cargoPhotos;

    public CargoAdapter(List<String> cargoPhotos) {
        this.cargoPhotos = cargoPhotos;
    }

    @Override
    public CargoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CargoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cargo, parent, false));
    }

    @Override
    public void onBindViewHolder(CargoHolder holder, int position) {
        // The holder's own itemView field, an ImageView, hides the inherited View field, so Glide
        // loads straight into the cast view.
        Glide.with(holder.itemView.getContext()).load(cargoPhotos.get(position)).into(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return cargoPhotos.size();
    }

    class CargoHolder extends RecyclerView.ViewHolder {
        ImageView itemView;

        CargoHolder(View itemView) {
            super(itemView);
            // The cast requires the root view of item_cargo to be an ImageView; otherwise creating
            // a holder throws ClassCastException.
            this.itemView = (ImageView) itemView;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        protected void onItemClick(View v) {
            // Copies the list into an array because the intent extra takes a String[], and
            // getLayoutPosition gives the tapped row's index into that array.
            String[] cargoArray = new String[cargoPhotos.size()];
            for (int i = 0; i < cargoPhotos.size(); i++)
                cargoArray[i] = cargoPhotos.get(i);
            v.getContext().startActivity(new Intent(v.getContext(), PhotoActivity.class)
                    .putExtra("index", getLayoutPosition())
                    .putExtra("imageUrlArray", cargoArray));
        }
    }
}
