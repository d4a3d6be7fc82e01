/*
 * Loads frequently asked questions from the server and shows them in an ExpandableListView, with
 * one question per group and its answer as the only child. fetchFaqs runs from onCreate and again
 * from the retry button. Its reply goes to handleFaqResponse, which rebuilds the question list and
 * answer map and switches between three areas: the list, an error panel with retry, or a
 * no-records panel. Volley errors show the error panel with a message chosen by error type.
 */
package com.lorverio.oshinfresh;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.lorverio.oshinfresh.Utils.LoadingOverlay;
import com.lorverio.oshinfresh.Utils.RequestManager;
import com.lorverio.oshinfresh.adapter.ExpandableCategoryAdapter;
import com.lorverio.oshinfresh.network.ApiHeaders;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;

    LinearLayout llFaqError;

    TextView tvError;

    Button btnRetry;

    LoadingOverlay progressDialog;

    /**
     * Rebuilt on every response. The list fixes the group order, and the map gives each question
     * text a one-item answer list.
     */
    ArrayList<String> faqQuestions;
    HashMap<String,ArrayList<String>> faqAnswers;
    ExpandableListView expFaq;

    LinearLayout llNoRecord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);
        progressDialog=new LoadingOverlay(this);
        setSupportActionBar(toolbar);
        btnRetry.setOnClickListener(this);
        // Method to fetch FAQ queries from server
        fetchFaqs();

        // Runs on every layout pass to put the expand indicator at the right edge: for a list at
        // x=0 that is 1080 px wide, the bounds become 1020 to 1080.
        expFaq.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                expFaq.setIndicatorBounds(expFaq.getRight()-60, expFaq.getWidth());
            }
        });
    }


    // Method to fetch FAQ queries from server
    public void fetchFaqs() {

        // Showing progress overlay
        progressDialog.show();

        final String url= "https://grocery.example/app/faq";

        // Sent as a POST with no body parameters; only the auth headers are added.
        StringRequest stringRequest =new StringRequest(Request.Method.POST , url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleFaqResponse(response);
                    }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.hide();

                // The error panel replaces both the list and the no-records panel, so a failed
                // retry after an earlier success hides the old list.
                expFaq.setVisibility(View.GONE);
                llFaqError.setVisibility(View.VISIBLE);
                llNoRecord.setVisibility(View.GONE);


                // NoConnectionError is tested before its Volley superclass NetworkError so it
                // keeps its own text; a type that matches none of these leaves tvError's previous
                // text.
                if (error instanceof NoConnectionError) {
                    tvError.setText("No connection with database");
                } else if (error instanceof NetworkError) {
                    tvError.setText("No internet connection");
                } else if (error instanceof ServerError) {
                    tvError.setText("Server Error");
                } else if (error instanceof TimeoutError) {
                    tvError.setText("Connection Timeout.Please retry");
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return ApiHeaders.basicAuthHeaders();
            }
        };
        RequestManager.getInstance(FaqActivity.this).getRequestQueue().add(stringRequest);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // On response of fetching faqs
    private void handleFaqResponse(String response) {


        // Fresh collections for each response, so a retry doesn't add to the previous questions.
        faqAnswers=new HashMap<>();
        faqQuestions=new ArrayList<>();

        Log.d("RESPONSE", response);
        try {
            JSONObject jsonObject=new JSONObject(response);

            // A status other than 1, including a missing one (optInt gives 0), shows the
            // no-records panel, the same as an empty array.
            if(jsonObject.optInt("status")==1){

                JSONArray jsonArray=jsonObject.optJSONArray("faq");
                if(jsonArray.length()>0){

                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject childObject=jsonArray.optJSONObject(i);
                        String question=childObject.optString("faq_question");
                        String answer=childObject.optString("faq_answer");

                        faqQuestions.add(question);

                        ArrayList<String>tempList=new ArrayList<>();
                        tempList.add(answer);

                        // Keyed by question text, so two entries with the same question add two
                        // groups, but the map keeps only the later answer.
                        faqAnswers.put(question,tempList);
                    }

                    ExpandableCategoryAdapter expAdapter=new ExpandableCategoryAdapter(faqQuestions, faqAnswers,FaqActivity.this);
                    expFaq.setAdapter(expAdapter);
                    expFaq.setVisibility(View.VISIBLE);
                    llFaqError.setVisibility(View.GONE);
                    progressDialog.hide();

                } else {
                    expFaq.setVisibility(View.GONE);
                    llFaqError.setVisibility(View.GONE);
                    llNoRecord.setVisibility(View.VISIBLE);
                    progressDialog.hide();
                }
            } else {

                expFaq.setVisibility(View.GONE);
                llFaqError.setVisibility(View.GONE);
                llNoRecord.setVisibility(View.VISIBLE);
                progressDialog.hide();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.hide();
            expFaq.setVisibility(View.GONE);
            llFaqError.setVisibility(View.VISIBLE);
        }
    }

    // On click to retry
    @Override
    public void onClick(View view) {

        // Compared by reference with the bound button, which is the only view this listener is
        // attached to.
        if(view==btnRetry){
            fetchFaqs();
        }

    }
}
