/*
 * Lists PaidTournamentModel items in a RecyclerView. Each request reads them once from the
 * database node "tournaments", or from "training" while the switch is on. Every adapter shares the
 * tournaments list. The switch and resetTournaments clear the list, rebuild the adapter and load
 * with the loading dialog shown; a pull to refresh loads without it. Each load replaces the list's
 * contents in the database callback and ends in loaded. loaded stops the spinner, updates the
 * adapter, and either hides the dialog or calls MainActivity.noInternet.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dallevio.apps.utilities.clashroyale.tournaments.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournaments.R;
import com.dallevio.apps.utilities.clashroyale.tournaments.adapters.RecyclerViewPaidTournamentAdapter;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.FirebaseHelper;
import com.dallevio.apps.utilities.clashroyale.tournaments.model.PaidTournamentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tournaments page: the paid tournaments from the database ("tournaments"), or with the
 * training switch on the training list ("training"), a pull to refresh, and the banner ad.
 */
public class PaidTournamentsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Public field holding the banner ad. onCreateView loads it before calling
     * MainActivity.showAds.
     */
    public AdView adView;
    /**
     * The one list object given to every adapter. It is final and only cleared and refilled in
     * place, so notifyDataSetChanged on the current adapter sees the new contents.
     */
    private final List<PaidTournamentModel> tournaments = new ArrayList<>();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerViewPaidTournamentAdapter adapter;
    /**
     * Picks both the node that is read and the mode the adapter is built in. Only the switch
     * changes it.
     */
    private boolean training;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paid_tournaments, container, false);
        recyclerView = view.findViewById(R.id.recyclerTournaments);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built before the switch is wired, so it starts with the field's current
        // value, which is false for a new fragment.
        showList();
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        SwitchCompat switchTraining = view.findViewById(R.id.switchTraining);
        switchTraining.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                training = isChecked;
                // The list is cleared and reloaded from the other node at once, so rows from the
                // previous mode are not shown meanwhile.
                resetTournaments();
            }
        });
        adView = view.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        ((MainActivity) requireActivity()).showAds();
        return view;
    }

    /**
     * A new adapter for the list shown, in the training mode of the switch.
     */
    private void showList() {
        adapter = new RecyclerViewPaidTournamentAdapter(tournaments, getContext(), recyclerView, training);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Empties the list and loads it again behind the loading dialog.
     */
    public void resetTournaments() {
        tournaments.clear();
        // resetTournaments can run before the view exists. Then only the load runs, and
        // onCreateView builds the adapter later.
        if (recyclerView != null)
            showList();
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null)
            activity.getDialogsHelper().showLoading();
        loadTournaments();
    }

    @Override
    public void onRefresh() {
        // A pull reloads the current node without the loading dialog; loaded stops the spinner.
        loadTournaments();
    }

    private void loadTournaments() {
        // getDatabase returns the shared FirebaseDatabase instance, so a new helper per load costs
        // nothing extra. The single-value listener fires once and is then removed, so each load is
        // one read.
        new FirebaseHelper().getDatabase().getReference(training ? "training" : "tournaments")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        tournaments.clear();
                        // Each child is mapped to a PaidTournamentModel in snapshot order; for
                        // example, three children under the node give three rows.
                        for (DataSnapshot child : dataSnapshot.getChildren())
                            tournaments.add(child.getValue(PaidTournamentModel.class));
                        loaded();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // A cancelled read ends with an empty list, which loaded treats the same
                        // as a node with no children.
                        tournaments.clear();
                        loaded();
                    }
                });
    }

    /**
     * Shows what was read. Nothing read means the data could not be had.
     */
    private void loaded() {
        // These null checks cover a load that finishes before onCreateView has set the views or
        // the adapter.
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null)
            return;
        // An empty list can mean a failed read or an empty node. Both go to activity.noInternet
        // instead of hiding the dialog.
        if (tournaments.isEmpty())
            activity.noInternet();
        else
            activity.getDialogsHelper().hideLoading();
    }
}
