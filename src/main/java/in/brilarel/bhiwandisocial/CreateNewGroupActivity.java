/*
 * Creates a group from the typed title. The button trims the title, refuses an empty one with a
 * toast, and otherwise runs CreateGroup in the background. CreateGroup posts the title with the
 * phone number saved at login and reads the JSON reply on the UI thread.
 */
package in.brilarel.bhiwandisocial;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a group owned by the logged-in user from the title typed in, then closes.
 */
public class CreateNewGroupActivity extends AppCompatActivity {
    private String URL_CREATE_GROUP = "http://community.example/api/create_group.php";
    EditText group_title;
    String user_phone_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_new_group);
        // With no saved phone, the literal "Not Available" is what gets sent as the owner's
        // number.
        user_phone_number = getSharedPreferences("myloginapp", Context.MODE_PRIVATE).getString("phone", "Not Available");
        group_title = findViewById(R.id.group_title);
        findViewById(R.id.btnCreate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = group_title.getText().toString().trim();
                // Trimming first means a title of only spaces counts as empty.
                if (title.equals("")) {
                    Toast.makeText(CreateNewGroupActivity.this, "Please enter a group title", Toast.LENGTH_LONG).show();
                } else {
                    new CreateGroup().execute(title);
                }
            }
        });
    }

    private class CreateGroup extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("group_title", arg[0]));
            params.add(new BasicNameValuePair("user_phone_number", user_phone_number));
            // Runs off the UI thread; the raw reply text goes unchanged to onPostExecute.
            return new ServiceHandler().makeServiceCall(URL_CREATE_GROUP, ServiceHandler.POST, params);
        }

        /**
         * Closes on success; otherwise stays open and shows why.
         */
        @Override
        protected void onPostExecute(String json) {
            // This default is shown for a null reply, unparsable JSON or a missing key.
            String message = "Could not create the group";
            try {
                if (json != null) {
                    JSONObject jsonObj = new JSONObject(json);
                    // An error value of false means the group was made; a reply without an error
                    // key throws and keeps the default message.
                    if (!jsonObj.getBoolean("error")) {
                        finish();
                        return;
                    }
                    // Only reached when error is true; the server's text replaces the default
                    // unless the key is missing.
                    message = jsonObj.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached on every failure path, since success returned above.
            Toast.makeText(CreateNewGroupActivity.this, message, Toast.LENGTH_LONG).show();
        }
    }
}
