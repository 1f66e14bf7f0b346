/*
 * Lists stored notifications from the local database and records which ones have been read.
 * onCreate only obtains the DBAdapter. Each time the screen returns, onResume reopens the database
 * and reads every notification that is not deleted, together with a read flag. It turns each row
 * into a map keyed by the KEY_ constants and hands the list to a fresh MyNotificationAdapter.
 * totalDeals counts the ReadNotification rows for noti_id into total_nid, and updateDatabase calls
 * it and inserts a row when that count is zero.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MyNotifications extends Activity {

    final static String KEY_SHORT_DESC = "KEY_SHORT_DESC";
    final static String KEY_START_DATE= "KEY_START_DATE";
    final static String KEY_STATUS = "KEY_STATUS";
    final static String KEY_N_ID = "KEY_N_ID";
    final static String KEY_N_NAME = "KEY_N_NAME";
    final static String KEY_DESCRIPTION = "KEY_DESCRIPTION";
    private ArrayList<HashMap<String, String>> noti_list;
    private HashMap<String, String> map;
    ListView list;
    MyNotificationAdapter adapter;
    TextView  label;
    public static String prefName = "DenimTemplateInfo";
    Context mContext = MyNotifications.this;
    public ArrayList<ArrayList<String>> select_data;
    DBAdapter dbAdapter;
    boolean isTab;
    public ArrayList<ArrayList<String>> select_noti;
    String notificationresponseBody;
    String notificationurl;
    String noti_id;
    Integer total_nid;

    public MyApplication getApp() {
        return (MyApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mynotifications);
        list = (ListView) findViewById(R.id.list);

        // Only the database adapter is prepared here; the list is filled in onResume.
        dbAdapter = DBAdapter.getDBAdapterInstance(this);

    }
    void updateDatabase() {
        String sel_query;

        totalDeals();
        if (total_nid <= 0) {


            try {

                dbAdapter.createDataBase();

                dbAdapter.openDataBase();

                // Single quotes are doubled so the id stays inside the SQL string literal; for
                // example, an id of a'b is written as 'a''b'.
                sel_query = "insert into ReadNotification(p_id) Values('"+ String.valueOf(noti_id).replace("'", "''") +"')";
               select_noti = dbAdapter.selectRecordsFromDBList(
                        sel_query, null);

                dbAdapter.close();
            } catch (IOException e) {

                e.printStackTrace();

            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onRestart");
        try{
            dbAdapter.createDataBase();
            dbAdapter.openDataBase();

            // The left joins keep every notification. readStatus is 1 when a ReadNotification row
            // matches and 0 otherwise, rows with a matching DeleteNotification entry are dropped
            // by the null test, and the newest nId comes first.
            String sel_notification = "select notification.shortDescription,notification.startDate,case when ReadNotification.p_id is null then  0 else  1 end as readStatus,notification.nId,notification.description,notification.endDate,notification.notificationName,DeleteNotification.del_id from notification  left join ReadNotification on notification.nId=ReadNotification.p_id left join DeleteNotification on notification.nId=DeleteNotification.del_id where DeleteNotification.del_id is null order by notification.nId desc";
            select_data = dbAdapter.selectRecordsFromDBList(sel_notification, null);
            System.out.println("onRestart Item At Position---" + select_data.size());
            noti_list = new ArrayList<HashMap<String, String>>();
            for (int j = 0; j < select_data.size(); j++) {
                System.out.println("notification Selcted Records are----" + String.valueOf(select_data.get(j)));
                map = new HashMap<String, String>();
                // Column indexes follow the select list: 0 short description, 1 start date, 2
                // readStatus, 3 nId, 4 description and 6 notification name. endDate at 5 and
                // del_id at 7 are not copied.
                map.put(KEY_SHORT_DESC, select_data.get(j).get(0));
                map.put(KEY_START_DATE, select_data.get(j).get(1));
                map.put(KEY_STATUS, select_data.get(j).get(2));
                map.put(KEY_N_ID, select_data.get(j).get(3));
                map.put(KEY_DESCRIPTION, select_data.get(j).get(4));
                map.put(KEY_N_NAME, select_data.get(j).get(6));
                noti_list.add(map);
            }
            dbAdapter.close();

        } catch (Exception d) {
        }

        // A new adapter is built on each resume, so read or deleted state changed elsewhere shows
        // when the screen comes back.
        list.setAdapter(null);
        list.invalidate();
        adapter = new MyNotificationAdapter(MyNotifications.this, noti_list);
        list.setAdapter(adapter);
    }
    void totalDeals() {
        String sql;
        try {
            dbAdapter.createDataBase();

            dbAdapter.openDataBase();


            sql = "SELECT count(*) FROM ReadNotification where p_id='"+String.valueOf(noti_id).replace("'", "''")+"'";

            select_noti = dbAdapter.selectRecordsFromDBList(sql, null);
            dbAdapter.close();

            for (int i = 0; i < select_noti.size(); i++) {


                // count(*) returns a single row, so total_nid is assigned once.
                total_nid = Integer.parseInt(select_noti.get(i).get(0));


            }
        } catch (IOException e) {

            e.printStackTrace();
        }
    }
}
