/*
 * Loads the point-tag catalogue from the PointTags.json asset and maps a tag id to a drawable
 * resource. getPointTag parses the JSON into PointTag objects and sorts them by title with a
 * Collator for the app's current language, so the order follows that locale's rules rather than
 * raw character codes. getPointTagsResId finds icons by a naming convention and falls back to a
 * default icon.
 */
package com.telrolio.base.utils;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.telrolio.base.R;
import com.telrolio.base.bean.PointTag;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PointTagsUtils {
    public static List<PointTag> getPointTag() {
        List<PointTag> pointTags = GsonUtils.fromJson(ResourceUtils.readAssets2String("PointTags.json"), new TypeToken<ArrayList<PointTag>>() {
        }.getType());
        Collections.sort(pointTags, new Comparator<PointTag>() {
            @Override
            public int compare(PointTag o1, PointTag o2) {
                // A Collator is fetched on every comparison for the app-context language, so the
                // sort order follows the language in effect when the sort runs.
                Collator c = Collator.getInstance(LanguageUtils.getAppContextLanguage());
                return c.compare(o1.getTitle(), o2.getTitle());
            }
        });
        return pointTags;
    }

    public static int getPointTagsResId(Context context, String id) {
        // A null or empty id goes straight to the default icon without a resource lookup.
        if (StringUtils.isEmpty(id)) {
            return R.drawable.base_ic_tag_default;
        }
        try {
            // Builds the drawable name from the id; for example, id "7" looks up
            // base_ic_point_tag_id_7. getIdentifier returns 0 when no such drawable exists, which
            // selects the default icon.
            int identifier = context.getResources().getIdentifier("base_ic_point_tag_id_" + id, "drawable", context.getPackageName());
            if (identifier == 0) {
                identifier = R.drawable.base_ic_tag_default;
            }
            return identifier;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.drawable.base_ic_tag_default;
    }
}
