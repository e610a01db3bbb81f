/*
 * Supplies three fixed onboarding pages to a RecyclerView, all inflated from the same splash-guide
 * layout. onCreateViewHolder inflates the binding without attaching it to the parent, and
 * onBindViewHolder fills the image, title and content for each position.
 */
package com.bridaro.cloudconnect.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridaro.cloudconnect.R;
import com.bridaro.cloudconnect.databinding.ViewSplashGuideBinding;

/**
 * splash图片
 */
public class SplashGuideAdapter extends RecyclerView.Adapter<SplashGuideAdapter.CardViewHolder> {
    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardViewHolder(ViewSplashGuideBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        // Positions 0 and 1 select the first and second page; any other position, including 2,
        // falls through to the third set.
        if (position == 0) {
            holder.binding.img.setImageResource(R.drawable.splash_guide_1);
            holder.binding.tvSplashTitle1.setText(R.string.splash_title_1);
            holder.binding.tvSplashContent1.setText(R.string.splash_content_1);
        } else if(position == 1) {
            holder.binding.img.setImageResource(R.drawable.splash_guide_2);
            holder.binding.tvSplashTitle1.setText(R.string.splash_title_2);
            holder.binding.tvSplashContent1.setText(R.string.splash_content_2);
        } else {
            holder.binding.img.setImageResource(R.drawable.splash_guide_3);
            holder.binding.tvSplashTitle1.setText(R.string.splash_title_3);
            holder.binding.tvSplashContent1.setText(R.string.splash_content_3);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at three; raising it needs matching branches above, because every position past 1
        // shows the third page.
        return 3;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the inflated binding so onBindViewHolder can reach the image and text views
         * without repeated lookups.
         */
        public ViewSplashGuideBinding binding;

        public CardViewHolder(ViewSplashGuideBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
