/*
 * Adapter that binds PaidTournamentModel entries into tournament rows: name, tag, a localized
 * status, capacity and free spaces, an icon, type, level, time and a pie chart. The Go button
 * calls Popup.CheckOutStats and then opens the tournament through Utilities.goClash. On days
 * flagged by Utilities.todayMayorRegisterDay, users without a stored purchase order get three
 * direct opens, counted in the shared rewardedCount preference; after that each open needs a
 * completed rewarded video. The list can be swapped with setTournamentList, which is why the video
 * callback checks the index against the current list.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.dallevio.apps.utilities.clashroyale.tournaments.R;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.PieChartTournament;
import com.dallevio.apps.utilities.clashroyale.tournaments.interfaces.ProcessVideoListener;
import com.dallevio.apps.utilities.clashroyale.tournaments.model.PaidTournamentModel;
import com.dallevio.apps.utilities.clashroyale.tournaments.utilities.Popup;
import com.dallevio.apps.utilities.clashroyale.tournaments.utilities.Utilities;

import java.util.List;

public class RecyclerViewPaidTournamentAdapter extends RecyclerView.Adapter<RecyclerViewPaidTournamentAdapter.ViewHolder> implements View.OnClickListener {

    List<PaidTournamentModel> tournamentList;
    private int position;
    Context context;
    private boolean isTraining;
    private RecyclerViewPaidTournamentAdapter mAdapter;
    private RecyclerView recyclerView;
    SharedPreferences sharedPrefs;


    /**
     * When isTraining is true, the capacity and spaces fields are hidden for every row.
     */
    public RecyclerViewPaidTournamentAdapter(List<PaidTournamentModel> tournamentList, Context context,RecyclerView recyclerView,Boolean isTraining) {

        this.tournamentList = tournamentList;
        this.context = context;
        this.recyclerView = recyclerView;
        this.isTraining = isTraining;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (tournamentList != null) {

            return this.tournamentList.size();
        } else {
            return 0;
        }
    }

    public List<PaidTournamentModel> getTournamentList() {
        return tournamentList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Only swaps the reference; the adapter sends no change notification itself. Click callbacks
     * that are already set read the new list.
     */
    public void setTournamentList(List<PaidTournamentModel> tournamentList) {

        this.tournamentList = tournamentList;


    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        // Status, icon, type and time are dereferenced directly, so each must be non-null. For the
        // optional ones, an empty string means absent.
        viewHolder.nameText.setText(tournamentList.get(i).getName());
        viewHolder.tagText.setText(context.getResources().getString(R.string.tag) + tournamentList.get(i).getTag());
        viewHolder.statusText.setText(tournamentList.get(i).getStatus());


        // The raw status is matched case-insensitively against words in English, Spanish and
        // French. Any match shows the localized In Progress text in white; anything else shows In
        // Preparation in the accent color.
        if(tournamentList.get(i).getStatus().toLowerCase().contains("progress") || tournamentList.get(i).getStatus().toLowerCase().contains("progreso") ||  tournamentList.get(i).getStatus().toLowerCase().contains("cours") ){

            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.statusText.setText(context.getResources().getString(R.string.InProgress));


        }else{
            viewHolder.statusText.setTextColor(context.getResources().getColor(R.color.colorAccent));
            viewHolder.statusText.setText(context.getResources().getString(R.string.InPreparation));

        }
        if(!isTraining) {
            viewHolder.capacityText.setText(String.valueOf(tournamentList.get(i).getMaxCapacity()));

            viewHolder.spacesText.setText(String.valueOf(tournamentList.get(i).getAvailable()));

        }else{
            viewHolder.capacityText.setVisibility(View.GONE);
            viewHolder.spacesText.setVisibility(View.GONE);

        }

            // A few icon names are renamed to the drawable names they use. For example, "Double"
            // lowercases to "double" and becomes "double_icon". Other names are looked up as they
            // are.
            if(tournamentList.get(i).getIcon().compareTo("")!=0){
                viewHolder.iconImage.setVisibility(View.VISIBLE);

                String nameImage = tournamentList.get(i).getIcon().toLowerCase();

                if(nameImage.compareTo("double")==0){
                    nameImage="double_icon";
                }

                else if(nameImage.compareTo("doubledraft_icon")==0){
                    nameImage="draft_double_elixir";
                }
                else if(nameImage.compareTo("ramp")==0){
                    nameImage="rampp";

                    Log.d("icon", "is: "+nameImage);

                }else if(nameImage.compareTo("rage")==0){
                    nameImage="rage_icon";
                    Log.d("icon", "is: "+nameImage);

                }

                int resID = this.context.getResources().getIdentifier(nameImage, "drawable", this.context.getPackageName());
                // getIdentifier returns 0 when no drawable has that name, so unknown icons fall
                // back to the generic drawable.
                if(resID==0){

                    resID = this.context.getResources().getIdentifier("generic", "drawable", this.context.getPackageName());

                }
                viewHolder.iconImage.setImageResource(resID);

            }else{
                viewHolder.iconImage.setVisibility(View.GONE);
            }

            // An empty type hides the type label.
            if(tournamentList.get(i).getType().compareTo("")!=0) {
                viewHolder.typeText.setVisibility(View.VISIBLE);
                viewHolder.typeText.setText(tournamentList.get(i).getType());
            }else{
                viewHolder.typeText.setVisibility(View.GONE);
            }



            // The level, time and pie chart are shown only when the tournament has a level or a
            // time.
            if(tournamentList.get(i).getLevel()>0 || tournamentList.get(i).getTime().compareTo("")!=0){
                viewHolder.pieChart.setVisibility(View.VISIBLE);

                // A missing level uses INVISIBLE, so its space stays reserved, while an empty time
                // uses GONE and gives its space up.
                if(tournamentList.get(i).getLevel()>0){

                    viewHolder.levelLayout.setVisibility(View.VISIBLE);
                    viewHolder.levelText.setText(tournamentList.get(i).getLevel()+"");

                }else{
                    viewHolder.levelLayout.setVisibility(View.INVISIBLE);

                }

                if(tournamentList.get(i).getTime().compareTo("")!=0){
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                    viewHolder.timeText.setText(tournamentList.get(i).getTime());
                }
                else{
                    viewHolder.timeText.setVisibility(View.GONE);

                }


                // Integer division: 3 available of 8 gives 300/8 = 37 percent. The chart shows the
                // share of places still available.
                int percent=(tournamentList.get(i).getAvailable()*100)/(tournamentList.get(i).getMaxCapacity());
                new PieChartTournament(viewHolder.pieChart,this.context,percent);

            }else{
                viewHolder.levelLayout.setVisibility(View.INVISIBLE);
                viewHolder.timeText.setVisibility(View.GONE);
                viewHolder.pieChart.setVisibility(View.INVISIBLE);
            }

            viewHolder.goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {




                    Popup.CheckOutStats(context);
                    // On days not flagged by todayMayorRegisterDay, the tournament opens directly
                    // and nothing is counted.
                    if(!Utilities.todayMayorRegisterDay(context)) {
                        Utilities.goClash(context, tournamentList.get(i).getTag());
                    }
                    else {


                        sharedPrefs = context.getSharedPreferences(
                                context.getString(R.string.preferences_name), Context.MODE_PRIVATE);

                        // A stored purchase order skips the limit entirely and opens directly in
                        // the else branch below.
                        if(!sharedPrefs.contains(context.getString(R.string.purchaseOrder))) {

                            // rewardedCount is seeded to 0 by SplashActivity. Counts 0, 1 and 2
                            // become 1, 2 and 3 and open directly; from 3 on, each open asks for a
                            // video.
                            int count = sharedPrefs.getInt(context.getResources().getString(R.string.rewardedCount), 0);

                            if (count < 3) {
                                count++;

                                // Saved with commit, so the new count is written before the
                                // tournament opens.
                                context.getSharedPreferences(
                                        context.getResources().getString(R.string.preferences_name),
                                        Context.MODE_PRIVATE).edit().putInt(context.getResources().getString(R.string.rewardedCount), count).commit();

                                Utilities.goClash(context,tournamentList.get(i).getTag());


                            } else {



                                // Only a completed video opens the tournament. The list may have
                                // been replaced while the popup was open, so the index is checked
                                // against its current size first.
                                Popup.VideoRewardedPopup(context, new ProcessVideoListener() {
                                    @Override
                                    public void processVideo(boolean completed) {
                                        if (completed) {
                                            try {

                                                if(i<tournamentList.size()){

                                                    Utilities.goClash(context,tournamentList.get(i).getTag());
                                                }



                                            }catch(Exception e){

                                            }

                                        }
                                    }
                                });


                            }

                        }else{

                            Utilities.goClash(context, tournamentList.get(i).getTag());

                        }

                    }
                }
            });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tournament_item, null);

        // create ViewHolder
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up each row view once per inflated row, so binding avoids repeated findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText,tagText,capacityText,spacesText,statusText,typeText,timeText,levelText;
        Button goButton;
        LinearLayout typeLayout;
        ImageView iconImage;
        PieChart pieChart;
        RelativeLayout levelLayout;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            nameText = itemLayoutView.findViewById(R.id.txtName);
            tagText = itemLayoutView.findViewById(R.id.txtTag);
            capacityText = itemLayoutView.findViewById(R.id.txtCapacity);
            spacesText = itemLayoutView.findViewById(R.id.txtSpaces);
            statusText = itemLayoutView.findViewById(R.id.txtStatus);
            goButton= itemLayoutView.findViewById(R.id.buttonGo);
            typeLayout= itemLayoutView.findViewById(R.id.linTypeTournament);
            iconImage= itemLayoutView.findViewById(R.id.imgIcon);
            typeText= itemLayoutView.findViewById(R.id.txtTypeTournament);
            timeText= itemLayoutView.findViewById(R.id.txtTime);
            levelText= itemLayoutView.findViewById(R.id.txtLevel);
            levelLayout = itemLayoutView.findViewById(R.id.relLEvel);
            pieChart =itemLayoutView.findViewById(R.id.graphTournament);

        }
    }




}
