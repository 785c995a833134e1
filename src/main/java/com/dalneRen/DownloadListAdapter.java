/*
 * Adapter that builds one list row per DownloadRecord, filling in name, description, icon,
 * download count and live progress, and choosing an action button from the state the activity
 * computes. getView inflates a fresh row on every call and ignores convertView. Progress text
 * comes from the shared Utils.map_down registry keyed by apk url, and for the paused OTHER state
 * from the temp file size and a saved total. Each row's action image gets a DownloadClickListener
 * that carries the same state, files and view array; rows themselves are disabled, so only that
 * image responds to taps.
 */
package com.dalneRen;

import static com.cy.plugin.CyPluginActivity.DOWNLOAD_CONTINUE;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_DOWNEDED;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_FREE;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_INSTALLED;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_LOADING;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_OTHER;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_RETRY;
import static com.cy.plugin.CyPluginActivity.DOWNLOAD_UPDATE;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.dalneRen.download.DownloadRecord;
import com.cy.plugin.common.Utils;
import com.cy.plugin.common.WebClient;
import com.cy.plugin.common.CyPluginResource;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 下载列表的数据适配器
 * 
 */
public class DownloadListAdapter extends BaseAdapter {

    /**
     * Each entry in items must be a DownloadRecord, or getView fails on the cast.
     */
    Context context;
    /**
     * Raw list; getCount, getItem and getItemId treat null as an empty list, but getView indexes
     * it directly.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    final CyPluginActivity activity;

    public DownloadListAdapter(CyPluginActivity activity, Context context, ArrayList items) {

        super();
        this.activity = activity;

        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the list redraws only after notifyDataSetChanged is called.
     */
    public void setItems(ArrayList items) {

        this.items = items;

    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {

        // A position outside the list makes ArrayList.get throw IndexOutOfBoundsException.
        return items == null ? null : items.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as the id, and is 0 when there is no list.
        return items == null ? 0 : position;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on each call and convertView is never reused, so every bind pays
        // for a full inflate and findViewById pass.
        DownloadRecord item = (DownloadRecord) items.get(position);

        View appItem = inflater.inflate(CyPluginResource.getIdByName(context, "layout", "cy_plugin_list_item"), null);

        TextView appName = (TextView) appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_item_appname"));
        TextView description = (TextView) appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_item_description"));
        TextView appSize = (TextView) appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_item_appsize"));
        TextView downNum = (TextView) appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_item_downnum"));

        RelativeLayout downloadingLayout = (RelativeLayout) appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_downloading_rl"));

        TextView finishrate = (TextView) appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_item_finishrate"));
        TextView speed = (TextView) appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_item_speed"));
        TextView typePer = (TextView) appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_item_typepercent"));
        ImageView typeImage = (ImageView) appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_item_typeimage"));
        ProgressBar pb = (ProgressBar) appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_pb"));

        RelativeLayout appBaseLayout = (RelativeLayout) appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_appbase_ll"));
        // The order is fixed: updateProgressViews reads index 4 as speed, 5 as the percent text, 7
        // as the progress bar and 8 as the finished size, and the same array goes to the click
        // listener and toggleDownload.
        final View[] itemViews = new View[] { appName, appSize, appBaseLayout, downloadingLayout, speed, typePer, typeImage, pb, finishrate };


        AQuery aqFinder = new AQuery(appItem);
        ImageOptions options = new ImageOptions();
        // Corner radius in pixels that AQuery applies to the downloaded icon.
        int radiusPixels = 18;
        options.round = radiusPixels;
        aqFinder.id(appItem.findViewById(CyPluginResource.getIdByName(context, "id", "cy_plugin_item_logo"))).image(item.getConfig().getIconUrl(), options);

        appName.setText(item.getConfig().getTitle());

        description.setText(item.getConfig().getDescription());

        // getDownloadCount must hold integer text or parseInt throws NumberFormatException; the
        // count shown is that value times 98.
        int downnum = Integer.parseInt(item.getConfig().getDownloadCount()) * 98;
        // The value is scaled to the 亿 and 万 units, with integer division everywhere except the
        // 10000 to 99999 band. Raw 200 gives 19600, then 19600/1000 = 19, then 1.9万人下载. Raw 2000
        // gives 196000, shown as 19万人下载, and raw 50 gives 4900人下载. A raw count above 21913098
        // overflows int on the multiply and falls to the last branch as a negative number.
        String downnumStr = downnum >= 100000000 ? downnum / 10000 / 10000 + "亿人下载" : downnum >= 100000 ? downnum / 10000 + "万人下载" : downnum >= 10000 ? (((double) Math.round(downnum / 1000)) / 10) + "万人下载" : downnum + "人下载";
        downNum.setText(downnumStr);

        final String pkg = item.getConfig().getPkgName();
        final String apkUrl = item.getConfig().getApkUrl();

        // The apk and its .temp partial are both named from getPkgName, joined straight onto
        // downloadDir, so downloadDir must end with a separator.
        final String filePath = CyPluginActivity.downloadDir + pkg + ".apk";
        final String fileTempName = filePath + ".temp";

        final File file = new File(filePath);
        final File tempFile = new File(fileTempName);

        // When both the finished apk and a partial exist, the partial is deleted first, so
        // computeDownloadState sees only the complete file.
        if (file.exists() && tempFile.exists()) tempFile.delete();


        // Fills speed, percent, progress and size from the registry before the state switch; some
        // states then overwrite those texts.
        updateProgressViews(apkUrl, itemViews);

        final DownloadRecord target = item;

        // 确定该显示什么状态的按钮
        final int state = activity.computeDownloadState(target.getConfig(), file, tempFile);

        // 更新各按钮及显示状态
        switch (state) {
            case DOWNLOAD_DOWNEDED:
                updateButtonState(DOWNLOAD_DOWNEDED, appBaseLayout, downloadingLayout, typeImage, typePer);
                break;
            case DOWNLOAD_LOADING:
                updateButtonState(DOWNLOAD_LOADING, appBaseLayout, downloadingLayout, typeImage, typePer);
                // Every bind of a loading row calls toggleDownload again with a null view, handing
                // it this row's fresh views.
                activity.toggleDownload(null, target.getConfig(), apkUrl, pkg, itemViews, tempFile);
                break;
            case DOWNLOAD_CONTINUE:
                updateButtonState(DOWNLOAD_CONTINUE, appBaseLayout, downloadingLayout, typeImage, typePer);
                // Replaces the speed text that updateProgressViews set with the pause string.
                speed.setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_pause"));
                break;
            // Progress is the temp file size against the total saved under "downfilesize" for this
            // package; a missing entry gives a max of 0, and a saved value that is not
            // integer text makes Integer.valueOf throw.
            case DOWNLOAD_OTHER:
                updateButtonState(DOWNLOAD_OTHER, appBaseLayout, downloadingLayout, typeImage, typePer);
                speed.setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_pause"));
                int len = WebClient.getSizeFromFile(tempFile);
                String savedSize = activity.getSharedPreferences("downfilesize", Context.MODE_PRIVATE).getString(target.getConfig().getPkgName(), "0");
                int totalBytes = Integer.valueOf(savedSize);
                pb.setMax(totalBytes);
                pb.setProgress(len);
                // Two-decimal megabytes. A 1572864-byte partial against a saved total of 5242880
                // shows 1.50M/5.00M, and a total of 0 shows 0.00M/0K.
                DecimalFormat df = new DecimalFormat("0.00");
                String totalSize = df.format((float) totalBytes / 1024F / 1024F);
                if (totalBytes == 0) {
                    totalSize = "0K";
                } else {
                    totalSize = totalSize + "M";
                }
                String doneSize = df.format((double) len / 1024D / 1024D);
                String str = doneSize + "M/" + totalSize;
                finishrate.setText(str);
                break;
            case DOWNLOAD_RETRY:
                updateButtonState(DOWNLOAD_RETRY, appBaseLayout, downloadingLayout, typeImage, typePer);
                break;
            case DOWNLOAD_UPDATE:
                updateButtonState(DOWNLOAD_UPDATE, appBaseLayout, downloadingLayout, typeImage, typePer);
                break;
            case DOWNLOAD_FREE:
                updateButtonState(DOWNLOAD_FREE, appBaseLayout, downloadingLayout, typeImage, typePer);
                break;
            case DOWNLOAD_INSTALLED:
                updateButtonState(DOWNLOAD_INSTALLED, appBaseLayout, downloadingLayout, typeImage, typePer);
                break;
        }

        // 图片组监听
        typeImage.setOnClickListener(
                new DownloadClickListener(this, state, target, filePath, appBaseLayout, downloadingLayout, typeImage, typePer, tempFile, itemViews));

        return appItem;
    }

    @Override
    public boolean isEnabled(int position) {
        // No row is selectable; taps reach only the action image listener attached in getView.
        return false;
    }

    /**
     * 更新下载进度提示信息
     */
    private void updateProgressViews(String url, View[] itemViews) {

        // Live values come from the registry task keyed by getApkUrl; with no task the row
        // shows 0KB/s, the wait text and no size.
        ProgressBar pb = (ProgressBar) itemViews[7];
        if (Utils.map_down.containsKey(url)) {

            // The registry is read once per field; all three values come from the same task
            // object.
            String downSpeed = Utils.map_down.get(url).getDownloadSpeed();
            String rate = Utils.map_down.get(url).getFinishPercent();
            String sizeExecute = Utils.map_down.get(url).getDownloadFinish();

            // An empty speed or a speed of "0" is shown as 0KB/s.
            if (Utils.IsNullOrEmpty(downSpeed) || downSpeed.equals("0")) {

                downSpeed = "0KB/s";
            }

            if (Utils.IsNullOrEmpty(rate)) {
                ((TextView) itemViews[5]).setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_wait"));
            } else {

                ((TextView) itemViews[5]).setText(rate);
            }

            // The size text is blanked when it is missing or when the percent is exactly "0".
            if (Utils.IsNullOrEmpty(sizeExecute) || rate.equals("0")) {

                sizeExecute = "";
            }

            ((TextView) itemViews[4]).setText(downSpeed);

            // Copies max and progress from the registry task's own progress bar, so this row
            // mirrors it.
            pb.setMax(Utils.map_down.get(url).getProgressBar().getMax());
            pb.setProgress(Utils.map_down.get(url).getProgressBar().getProgress());
            ((TextView) itemViews[8]).setText(sizeExecute);

        } else {
            ((TextView) itemViews[4]).setText("0KB/s");
            ((TextView) itemViews[5]).setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_wait"));
            ((TextView) itemViews[8]).setText("");
        }

    }

    /**
     * 更新按钮的显示状态
     */
    private void updateButtonState(final int state, final RelativeLayout appBaseLayout, final RelativeLayout downloadingLayout, ImageView typeImage, TextView typePer) {

        // The five idle states show the action layout; LOADING, CONTINUE and OTHER show the
        // progress layout instead.
        if (state == DOWNLOAD_DOWNEDED || state == DOWNLOAD_RETRY || state == DOWNLOAD_UPDATE
            || state == DOWNLOAD_FREE || state == DOWNLOAD_INSTALLED) {
            appBaseLayout.setVisibility(View.VISIBLE);
            downloadingLayout.setVisibility(View.GONE);
        } else {
            appBaseLayout.setVisibility(View.GONE);
            downloadingLayout.setVisibility(View.VISIBLE);
        }

        // Sets the icon and label for each state. LOADING changes only the icon and keeps the
        // percent or wait text from updateProgressViews, while CONTINUE and OTHER share the same
        // icon and continue label.
        if (state == DOWNLOAD_DOWNEDED) {
            typeImage.setImageResource(
                CyPluginResource.getIdByName(activity.getApplicationContext(), "drawable", "cy_plugin_down_install"));
            typePer.setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_install"));
        } else if (state == DOWNLOAD_RETRY) {
            typeImage.setImageResource(
                CyPluginResource.getIdByName(activity.getApplicationContext(), "drawable", "cy_plugin_down_retry"));
            typePer.setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_retry"));
        } else if (state == DOWNLOAD_UPDATE) {
            typeImage.setImageResource(
                CyPluginResource.getIdByName(activity.getApplicationContext(), "drawable", "cy_plugin_down_update"));
            typePer.setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_update"));
        } else if (state == DOWNLOAD_FREE) {
            typeImage.setImageResource(
                CyPluginResource.getIdByName(activity.getApplicationContext(), "drawable", "cy_plugin_down_free"));
            typePer.setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_download"));
        } else if (state == DOWNLOAD_INSTALLED) {
            typeImage.setImageResource(
                CyPluginResource.getIdByName(activity.getApplicationContext(), "drawable", "cy_plugin_down_open"));
            typePer.setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_open"));
        } else if (state == DOWNLOAD_LOADING) {
            typeImage.setImageResource(
                CyPluginResource.getIdByName(activity.getApplicationContext(), "drawable", "cy_plugin_down_pause"));
        } else if (state == DOWNLOAD_CONTINUE) {
            typeImage.setImageResource(
                CyPluginResource.getIdByName(activity.getApplicationContext(), "drawable", "cy_plugin_down_free"));
            typePer.setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_continue"));
        } else if (state == DOWNLOAD_OTHER) {
            typeImage.setImageResource(
                CyPluginResource.getIdByName(activity.getApplicationContext(), "drawable", "cy_plugin_down_free"));
            typePer.setText(CyPluginResource.getIdByName(activity.getApplicationContext(), "string", "cy_plugin_continue"));
        }
    }
}
