/*
 * Builds one TrafficSign from seven parallel resource arrays, all read at the same position.
 * getTrafficSign takes a 1-based item, reads every field, then releases the arrays. Entries in the
 * seven arrays must therefore line up index by index.
 */
package app.content;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

import app.model.TrafficSign;

import util.ArrayReleaser;

public class TrafficSignLoader {
  public final Context context;

  public TrafficSignLoader(final Context context) {
    this.context = context;
  }

  public TrafficSign getTrafficSign(int item) {
    // Callers pass 1-based positions, so item 1 reads index 0 of each array.
    item--;

    Resources resources = context.getResources();
    int resourceId;

    resourceId = R.array.list_traffic_sign_vertical_id;
    TypedArray idArray = resources.obtainTypedArray(resourceId);

    resourceId = R.array.list_traffic_sign_vertical_image;
    TypedArray imageArray = resources.obtainTypedArray(resourceId);

    resourceId = R.array.list_traffic_sign_vertical_code;
    TypedArray codeArray = resources.obtainTypedArray(resourceId);

    resourceId = R.array.list_traffic_sign_vertical_name;
    TypedArray nameArray = resources.obtainTypedArray(resourceId);

    resourceId = R.array.list_traffic_sign_vertical_classif;
    TypedArray classifArray = resources.obtainTypedArray(resourceId);

    resourceId = R.array.list_traffic_sign_vertical_function;
    TypedArray functionArray = resources.obtainTypedArray(resourceId);

    resourceId = R.array.list_traffic_sign_vertical_description;
    TypedArray descriptionArray = resources.obtainTypedArray(resourceId);

    // The sign is built before any array is released because a TypedArray must not be read after
    // recycle().
    TrafficSign trafficSign = new TrafficSign(
        idArray.getInt(item, 0),
        imageArray.getResourceId(item, 0),
        codeArray.getString(item),
        nameArray.getString(item),
        classifArray.getString(item),
        functionArray.getString(item),
        descriptionArray.getString(item)
    );

    // Only five arrays go to ArrayReleaser; the last two are recycled directly below.
    ArrayReleaser.releaseArrays(
      idArray,
      imageArray,
      codeArray,
      nameArray,
      classifArray
    );
    functionArray.recycle();
    descriptionArray.recycle();

    return trafficSign;
  }
}
