/*
 * Downloads a list of entries from a fixed endpoint when the screen opens and renders one of them
 * as HTML in the neirong WebView. TuPianData posts an empty form. If the reply's ResultMessage
 * flag is 1, it parses the message string as a list of maps and flattens each map into listdata4
 * as its "image" value followed by its "coachDeal" value. Only then does initRootViewData run: it
 * picks the entry from LoginKey.getTuPian() and loads that entry's coachDeal text. The back image
 * just finishes the screen.
 */
package com.example.drivingstudent.appointmenttrain;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.LoginKey;
import com.example.drivingstudent.result.ResultMessage;
import com.example.drivingstudent.result.ResultTuPian;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class TuPianActivity extends Activity {
    private ImageView lbutton_fanhui;
    /**
     * Filled only by onPostExecute, two items per downloaded entry, so entry n sits at indexes 2n
     * and 2n + 1.
     */
    ArrayList<String> listdata4 = new ArrayList<String>();
    private List<Map<String, Object>> list4 = null;

    private WebView neirong;
    private ResultTuPian json4;
    /**
     * Keeps its previous value, 0 at first, when getTuPian returns anything outside 0 through 7.
     */
    private int dealIndex;
    Context mContext;
    private ImageView IV_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tupian);
        mContext = this;
        initRootViewFind();
        initRootViewEvent();

        // initRootViewData is not called here because listdata4 is still empty; onPostExecute
        // calls it once the download has been parsed.
        TuPianData data3 = new TuPianData();
        data3.execute(TUPIAN_URL, null, null);
    }

    private void initRootViewFind() {
        neirong = (WebView) findViewById(R.id.neirong);
        lbutton_fanhui = (ImageView) findViewById(R.id.lbutton_fanhui);
        IV_photo = (ImageView) findViewById(R.id.IV_photo);
    }

    private void initRootViewEvent() {
        lbutton_fanhui.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initRootViewData() {
        BitmapUtils bitmap = new BitmapUtils(this);
        int picture = LoginKey.getTuPian();
        // listdata4 holds image/coachDeal pairs; dealIndex is the coachDeal index of the selected entry
        if (picture == 0) {
            // Each branch sets dealIndex to 2 * picture + 1. For example, picture 3 gives 7, which
            // is the coachDeal of the fourth entry; its image is stored just before it at index 6.
            dealIndex = 1;
        } else if (picture == 1) {
            dealIndex = 3;
        } else if (picture == 2) {
            dealIndex = 5;
        } else if (picture == 3) {
            dealIndex = 7;
        } else if (picture == 4) {
            dealIndex = 9;
        } else if (picture == 5) {
            dealIndex = 11;
        } else if (picture == 6) {
            dealIndex = 13;
        } else if (picture == 7) {
            dealIndex = 15;
        }

        listdata4.get(dealIndex - 1).toString().equals("");
        // 将获取的文本内容中转义的<>等还原,再交给Web加载
        String oldtext = listdata4.get(dealIndex).toString();
        // The three replacements run in order, so a stored "&lt;p&gt;" becomes "<p>" and "&quot;"
        // becomes a double quote before the WebView parses the markup.
        String replace = oldtext.replace("&lt;", "<");
        String replace1 = replace.replace("&gt;", ">");
        String replace2 = replace1.replace("&quot;", "\"");
        String format = "<body>" + replace2 + "</body>";
        // With a null base URL the WebView uses about:blank, so relative links in the content have
        // no site to resolve against.
        neirong.loadDataWithBaseURL(null, format, "text/html", "UTF-8", null);
    }

    class TuPianData extends AsyncTask<String, String, String> {
        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... params) {
            HttpClient httpClient;
            httpClient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            try {
                // The parameter list is empty, so the post carries an empty form body.
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters, "utf-8");
                httppost.setEntity(entity);
                HttpResponse httpresponse = httpClient.execute(httppost);
                int responseCode = httpresponse.getStatusLine().getStatusCode();
                if (responseCode == 200) {
                    HttpEntity httpEntity = httpresponse.getEntity();
                    byte[] evv = EntityUtils.toByteArray(httpEntity);
                    // The result is written to the ResultRigist field declared at the end of the
                    // class, which already exists when the task runs.
                    ResultRigist = new String(evv).trim();
                    return ResultRigist;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Toasts must be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }
                });
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty result leaves the WebView blank with no message beyond the
            // IOException toast above.
            if (!TextUtils.isEmpty(result)) {
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    ResultMessage json = gson.fromJson(result, ResultMessage.class);
                    Log.d("aaaaa", json.message + "");
                    if (json.flag == 1) {
                        // Replacing ":null" with ":\"\"" turns JSON nulls into empty strings
                        // before parsing; for example {"image":null} becomes {"image":""}, so the
                        // toString calls below receive a String.
                        list4 = gson.fromJson(json.message.replaceAll(":null", ":\"\""), new TypeToken<List<Map<String, String>>>() {
                        }.getType());
                        for (int i = 0; i < list4.size(); i++) {
                            // Each map adds exactly two items, image then coachDeal, which keeps
                            // the even/odd pairing that initRootViewData indexes into.
                            listdata4.add(list4.get(i).get("image").toString());
                            listdata4.add(list4.get(i).get("coachDeal").toString());
                        }

                        // Reached only when the flag is 1; any other flag leaves the WebView
                        // without content.
                        initRootViewData();
                    }

                }
            }
        }
    }

    private String ResultRigist = "";
    /**
     * Field initializers run when the activity is constructed, before onCreate reads this value,
     * so declaring it at the end of the class makes no difference.
     */
    private String TUPIAN_URL = "https://plat.example/Student/xueyuantup";
}
