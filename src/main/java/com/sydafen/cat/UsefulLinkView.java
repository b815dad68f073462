package com.sydafen.cat;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sydafen.model.UsefulLink;

/**
 * Shows a UsefulLink in a WebView. onCreate reads it from the "usefulLink" extra into usefulLink,
 * so a page brought back in a new process still has its link.
 */
public class UsefulLinkView extends ActionBarActivity {
    WebView webView;
    public static UsefulLink usefulLink;
    Button btn_question_paper,btn_solution;
    LinearLayout ll_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_link_view);
        webView = (WebView) findViewById(R.id.wv_useful);
        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        btn_question_paper = (Button) findViewById(R.id.btn_question_paper);
        btn_solution = (Button) findViewById(R.id.btn_solution);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        usefulLink = (UsefulLink) getIntent().getSerializableExtra("usefulLink");

        // Type 0 hides the two buttons, so only link1 can be shown.
        if(usefulLink.type == 0){
            ll_btn.setVisibility(View.GONE);
        }
        setLink1();

        btn_question_paper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLink1();
            }
        });

        btn_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLink2();
            }
        });
    }

    public void setLink1(){
        // WebView cannot display a PDF itself, so PDF links open through the Google Docs viewer,
        // with the link encoded as its url parameter.
        if(usefulLink.islink1PDF){
            String url = "http://docs.google.com/gview?embedded=true&url="+ Uri.encode(usefulLink.link1);
            webView.loadUrl(url);
        } else {
            webView.loadUrl(usefulLink.link1);
        }
    }

    public void setLink2(){
        if(usefulLink.islink2PDF){
            String url = "http://docs.google.com/gview?embedded=true&url="+ Uri.encode(usefulLink.link2);
            webView.loadUrl(url);
        } else {
            webView.loadUrl(usefulLink.link2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
