/*
 * Shows one game-career card per GameUserInfo entry, with the game icon, achievement frame, name
 * and level. onCreateViewHolder inflates the card and the holder caches its four views.
 * onBindViewHolder passes each entry to bindGame, which loads both images, sets the texts and
 * attaches a throttled click that reports that entry to the GameCareerClickListener.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.personalcenter.bean.GameUserInfo;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GameCareerAdapter extends RecyclerView.Adapter<GameCareerAdapter.GameCareerViewHolder> {

    /**
     * Caller's list, read on every count and bind; null means no cards.
     */
    private List<GameUserInfo> games;
    /**
     * Read when a click fires, so it may be set or changed after binding.
     */
    private GameCareerClickListener clickListener;
    private Context context;

    public GameCareerAdapter(Context context, List<GameUserInfo> games) {
        this.context = context;
        this.games = games;
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GameCareerViewHolder holder, int position) {
        holder.bindGame(games.get(position));
    }

    @NonNull
    @Override
    public GameCareerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameCareerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_career_layout
                , parent, false));
    }

    public void setClickListener(GameCareerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Inner, non-static class so bindGame can use the adapter's context and clickListener.
     */
    class GameCareerViewHolder extends RecyclerView.ViewHolder {

        private ImageView gameIcon, levelFrame;
        private TextView gameName, gameLevel;

        public GameCareerViewHolder(@NonNull View itemView) {
            super(itemView);
            gameIcon = (ImageView) itemView.findViewById(R.id.iv_item_game_career);
            levelFrame = (ImageView) itemView.findViewById(R.id.iv_item_game_career_level);
            gameName = (TextView) itemView.findViewById(R.id.tv_item_game_career_name);
            gameLevel = (TextView) itemView.findViewById(R.id.tv_item_game_career_level);
        }

        public void bindGame(GameUserInfo game) {
            // Both images go through UrlUtils.resolveImageUrl before loading.
            ImageUtils.loadDefaultImage(context,gameIcon, UrlUtils.resolveImageUrl(game.getGameIcon()));
            ImageUtils.loadDefaultImage(context,levelFrame, UrlUtils.resolveImageUrl(game.getGameAchievementFrame()));
            gameName.setText(game.getGameName());
            // There is no dot after "Lv" here: level 5 shows as "Lv5".
            gameLevel.setText("Lv" + game.getGameAchievementLevel());

            // The callback captures this bind's game, so a click reports the entry the holder was
            // last bound to.
            ViewClickUtils.throttleClick(itemView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    if (clickListener != null) {
                        clickListener.onGameSelected(game);
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped entry itself rather than its position.
     */
    public interface GameCareerClickListener {
        void onGameSelected(GameUserInfo game);
    }
}
