/*
 * Shows place suggestions from the Google Places autocomplete API as a tappable list. getFilter
 * supplies a Filter whose performFiltering runs the blocking query through fetchPredictions on the
 * Filter's worker thread, and whose publishResults stores the outcome and refreshes the list on
 * the main thread. A tap hands the whole prediction list and the tapped index to the listener set
 * with setListener. Each prediction keeps only its primary text for display.
 */
package com.lorverio.oshinfresh.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorverio.oshinfresh.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class PlaceAutocompleteAdapter extends RecyclerView.Adapter<PlaceAutocompleteAdapter.PlaceViewHolder> implements Filterable {
    private static final String TAG = PlaceAutocompleteAdapter.class.getName();
    GoogleApiClient apiClient;
    AutocompleteFilter autocompleteFilter;
    LatLngBounds bounds;
    int layoutResId;
    PlaceClickListener listener;
    Context context;
    /**
     * Null until the first non-empty result arrives; getItemCount treats null as zero rows.
     */
    private ArrayList<PlacePrediction> predictions;

    public PlaceAutocompleteAdapter(Context context, int layoutResId, GoogleApiClient googleApiClient, AutocompleteFilter filter, LatLngBounds bounds) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.apiClient = googleApiClient;
        autocompleteFilter = filter;
        this.bounds = bounds;
    }

    /**
     * Fetches place predicitions from Google Place API
     */
    private ArrayList<PlacePrediction> fetchPredictions(CharSequence constraint) {

        // Returns null rather than an empty list when the client is missing or not connected; the
        // filter turns null into an empty result.
        if ((apiClient == null) || !apiClient.isConnected()) {
            Log.d(TAG, "Google Api client is not connected");
            return null;
        }

        Log.d(TAG, "Executing autocomplete query for : " + constraint);
        // await blocks for up to 60 seconds; this method is reached from performFiltering, which
        // Filter runs off the UI thread.
        AutocompletePredictionBuffer buffer =
                Places.GeoDataApi.getAutocompletePredictions(apiClient, constraint.toString(),
                        bounds, autocompleteFilter).await(60, TimeUnit.SECONDS);

        final Status status = buffer.getStatus();
        if (!status.isSuccess()) {
            Log.d(TAG, "Error getting place predictions " + status.getStatusMessage());

            // The buffer is released on the failure path as well as after copying, because it
            // holds its data until released.
            buffer.release();
            return null;
        }

        Log.d(TAG, "Query completed . Received " + buffer.getCount() + " predictions");
        Iterator<AutocompletePrediction> iterator = buffer.iterator();
        ArrayList<PlacePrediction> placePredictions = new ArrayList<>(buffer.getCount());
        while (iterator.hasNext()) {
            AutocompletePrediction prediction = iterator.next();
            Log.d(TAG, "ADDRESS: " + prediction.getFullText(null) + "--"
                    + prediction.getSecondaryText(null) + "--" + prediction.getPlaceId() + "---" + prediction.freeze());
            // Only the primary text is carried into the adapter's own prediction objects.
            placePredictions.add(new PlacePrediction(prediction.getPlaceId(), prediction.getPrimaryText(null)));
        }
        buffer.release();
        return placePredictions;
    }

    @Override
    public int getItemCount() {
        if (predictions != null)
            return predictions.size();
        else
            return 0;
    }


    @Override
    public void onBindViewHolder(PlaceViewHolder holder, final int position) {
        final PlacePrediction prediction = getItem(position);
        holder.textView.setText(prediction.text);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is passed together with the current
                // predictions list, so the listener picks the entry by index.
                getListener().onPlaceClick(predictions, position);
            }
        });
    }

    public void setListener(PlaceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new PlaceViewHolder(view);
    }


    public PlacePrediction getItem(int position) {
        return predictions.get(position);
    }

    public void clearPredictions() {
        // Clears the existing list in place; a list that is still null stays null, which
        // getItemCount already reads as empty.
        if (predictions != null && predictions.size() > 0) {
            predictions.clear();
        }
    }

    public PlaceClickListener getListener() {
        return listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint, a disconnected client or a failed query all leave count at 0
                // and values null.
                if (constraint != null) {
                    // Query the autocomplete API for the (constraint) search string
                    ArrayList<PlacePrediction> found = fetchPredictions(constraint);
                    if (found != null) {
                        // Results
                        filterResults.count = found.size();
                        filterResults.values = found;
                    }
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Only a non-empty result replaces the list; zero results, including failures,
                // clear the old suggestions. For example, five rows for one query become zero rows
                // if the next query fails.
                if (results != null && results.count > 0) {

                    // The reference is replaced, not copied, so the adapter now holds the list
                    // built by fetchPredictions.
                    predictions = (ArrayList<PlacePrediction>) results.values;

                } else {

                    // The API returned no results, clear predictions
                    clearPredictions();
                }
                // Runs in both branches, so the list is redrawn whether it changed or was emptied.
                notifyDataSetChanged();

            }
        };
    }

    public interface PlaceClickListener {
        void onPlaceClick(ArrayList<PlacePrediction> array, int index);
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public PlaceViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_search_text);
        }
    }

    public class PlacePrediction {
        CharSequence text;

        /**
         * Stores the prediction text, which toString returns for widgets that show items as text.
         */
        public PlacePrediction(CharSequence placeId, CharSequence text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
}
