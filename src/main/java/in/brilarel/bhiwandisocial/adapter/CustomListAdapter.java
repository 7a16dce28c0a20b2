/*
 * Adapts a list of Movie items to ListView rows. list_row is inflated only when no view is
 * recycled, and then the title, phone number and thumbnail are filled from the item at that
 * position, with the picture loaded through Picasso.
 */
package in.brilarel.bhiwandisocial.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.brilarel.bhiwandisocial.R;
import in.brilarel.bhiwandisocial.model.Movie;

import java.util.List;

/**
 * The rows of the user search: picture, name, and the phone number in email_list.
 */
public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    private List<Movie> movieItems;

    public CustomListAdapter(Activity activity, List<Movie> movieItems) {
        this.activity = activity;
        this.movieItems = movieItems;
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int location) {
        return movieItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its views, so only a null convertView costs an inflate.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_row, parent, false);
        }
        Movie m = movieItems.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(m.getTitle());
        ((TextView) convertView.findViewById(R.id.email_list)).setText(m.getEmail());
        ImageView thumbnail = convertView.findViewById(R.id.thumbnail);
        // A blank or whitespace-only address skips Picasso; the address is trimmed before loading,
        // so " a.jpg" loads a.jpg.
        if (!m.getThumbnailUrl().trim().equals("")) {
            Picasso.with(activity).load(m.getThumbnailUrl().trim()).into(thumbnail);
        }
        return convertView;
    }
}
