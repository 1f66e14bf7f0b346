/*
 * Shows one store on a Google map with call and email actions, using values from the launching
 * intent's extras. onCreate reads the coordinates, title, description and email, and parses the
 * coordinate strings into dlatitude and dlongitude. It also splits the description on '|' into
 * telArray, then asks the map fragment for its map, and onMapReady later centres on that point and
 * marks it. The phone icon leads through checkphonepermission to startCallService, which dials
 * telArray[1], so the description must be split before any tap. The store image URL comes from a
 * static field of StoreLocatorAdapter, not from the intent.
 */
package com.taltalio.clutch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class MapTest extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {

    private final static int WRITE_REQUEST_CODE = 0;
    private final static int READ_REQUEST_CODE = 1;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 200;
    private GoogleApiClient client;
    ImageView img_location, img_phone, img_mail;


    GoogleMap googleMap;
    Geocoder geocoder;
    GPSTracker gps;


    String lati, longi, title, desc, val, imageurl, address, country, city, strAdd, address1, city1, country1;
    /**
     * dlatitude and dlongitude hold the store position parsed from the lati and longi extras;
     * onMapReady reads them.
     */
    double slatitude, slongitude, dlatitude, dlongitude;
    private LatLng dlatLng;
    String email;
    TextView tel, description, kilometer_text, store_name_text, textview_palcename;
    String strTel;
    /**
     * Pieces of the desc extra split on '|'. Index 0 is shown as the distance text and index 1 is
     * dialled as the phone number.
     */
    String[] telArray;
    TextView label;
    String plink;

    LocationManager locationManager;
    private List<Address> addresses;
    private MarkerOptions options1;

    ArrayList<String> mapDesc = new ArrayList<String>();

    @Override
    @SuppressLint("NewApi")
    @TargetApi(11)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_map);

        store_name_text = (TextView) findViewById(R.id.store_name_text);
        kilometer_text = (TextView) findViewById(R.id.kilometer_text);
        textview_palcename = (TextView) findViewById(R.id.textview_palcename);
        img_location = (ImageView) findViewById(R.id.img_location);
        img_phone = (ImageView) findViewById(R.id.img_phone);
        img_mail = (ImageView) findViewById(R.id.img_mail);

        // getExtras returns null when the intent carries no extras, so this screen expects to be
        // started with at least the lati and longi strings, and parsedDoubleValue also needs them
        // non-empty.
        Bundle bundle = getIntent().getExtras();
        lati = bundle.getString("lati");
        longi = bundle.getString("longi");
        title = bundle.getString("title");
        desc = bundle.getString("desc");
        // The image URL is whatever StoreLocatorAdapter.imageDetail holds when this screen opens,
        // not a value carried in the intent.
        imageurl = StoreLocatorAdapter.imageDetail;
        email = bundle.getString("email");
        email = bundle.getString("email");
        Log.d("emailss", "email" + email);
        dlatitude = parsedDoubleValue(lati);
        dlongitude = parsedDoubleValue(longi);
        store_name_text.setText(title);
        textview_palcename.setText(title);
        img_phone.setOnClickListener(this);
        Log.d("Map", "@Awd::dlatitude: " + dlatitude + " :dlatitude: " + dlongitude);

        // Glide decodes the image as a bitmap scaled to 160 by 160 pixels, and
        // BitmapImageViewTarget places it in img_location; the onResourceReady override only
        // defers to the default behaviour.
        Glide.with(MapTest.this).load(StoreLocatorAdapter.imageDetail).asBitmap().override(160, 160).into(new BitmapImageViewTarget(img_location) {
            @Override
            public void onResourceReady(Bitmap drawable, GlideAnimation anim) {
                super.onResourceReady(drawable, anim);
            }
        });
        img_mail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // A null or empty email shows a toast instead of opening the chooser, and any
                    // exception while building or starting the intent shows the same toast.
                    if (!TextUtils.isEmpty(email)) {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("vnd.android.cursor.dir/email");
                        String to[] = {email};
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Denim");
                        startActivity(Intent.createChooser(emailIntent,
                                "Send email..."));
                    } else {
                        Toast.makeText(MapTest.this, "Email not found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception t) {
                    Toast.makeText(MapTest.this, "Email not found", Toast.LENGTH_SHORT).show();
                }

            }
        });
        label = (TextView) findViewById(R.id.label);
        label.setText(R.string.store_locator);
        try {
            // For example, a desc of "2.5 km||5551234" splits into "2.5 km" and "5551234". The
            // distance text is set only when at least two pieces exist. A null desc throws inside
            // the tokenizer and is caught below, which leaves telArray null.
            telArray = SplitUsingTokenizer(desc, "||");
            if (telArray.length == 0) {
            } else if (telArray.length == 1) {
            } else if (telArray.length > 1) {
                kilometer_text.setText(telArray[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is requested last, after dlatitude and dlongitude are set, because onMapReady
        // reads them.
        initilizeMap();
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(11)
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Code 0 with a granted first result requests the map again. Code 1 is accepted with no
        // effect, and any other code matches no case.
        switch (requestCode) {
            case WRITE_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initilizeMap();
                }
                break;
            case READ_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
        }
    }


    // Each character of Delimiters is a separator; empty tokens are skipped
    public static String[] SplitUsingTokenizer(String Subject, String Delimiters) {
        StringTokenizer StrTkn = new StringTokenizer(Subject, Delimiters);

        // The subject length is used as the initial capacity because it is an upper bound on the
        // token count.
        ArrayList<String> ArrLis = new ArrayList<String>(Subject.length());

        while (StrTkn.hasMoreTokens()) {
            ArrLis.add(StrTkn.nextToken());
        }
        return ArrLis.toArray(new String[0]);
    }

    // Function to initialize the map
    private void initilizeMap() {
        // The cast assumes the store_map layout holds a SupportMapFragment with id map.
        // getMapAsync hands the map to onMapReady on the main thread.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        dlatLng = new LatLng(this.dlatitude, this.dlongitude);
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(dlatLng));
        // moveCamera centres on the store at once, and the animated zoom to level 15 then closes
        // in around it.
        this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

        MarkerOptions marker = new MarkerOptions().position(dlatLng)
                .title(title).draggable(true).visible(true);
        marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));

        this.googleMap.addMarker(marker);

        this.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        // The my-location layer, its button, zoom controls, rotation and traffic are turned on
        // only when fine or coarse location is already granted. This method requests neither, so
        // without a grant the map shows only the rose marker on terrain.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);

            this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            this.googleMap.getUiSettings().setZoomControlsEnabled(true);
            this.googleMap.getUiSettings().setRotateGesturesEnabled(true);
            this.googleMap.setTrafficEnabled(true);

            if (this.googleMap == null) {
                Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Text that starts with a digit is parsed directly. Otherwise every '-' is removed if the text
     * starts or ends with one, and every parenthesis is removed if it starts with '(' or ends with
     * ')'; the rest is parsed and then negated. For example, "-73.98" becomes -73.98, and
     * "(40.7)-" becomes "(40.7)", then "40.7", then -40.7. An empty string fails at charAt(0), and
     * text Double.valueOf cannot read throws NumberFormatException.
     */
    private double parsedDoubleValue(String number) {
        double newNumber;
        Boolean negative = false;

        if (isInteger(number.charAt(0))) {
            newNumber = Double.valueOf(number); //it can parse it
        } else {
            if (number.startsWith("-") || number.endsWith("-")) {
                number = number.replace("-", "");
                negative = true;//check if this thing is negative
            }
            if ((number.startsWith("(") || number.endsWith(")"))) {
                number = number.replace("(", "").replace(")", "");
                //Changing the format of the number. For example it goes from "(123)" to "123"
            }
            newNumber = Double.valueOf(number);
            if (negative) {
                newNumber *= -1; //Making the number negative if it had a "-" sign
            }
        }
        return newNumber;
    }


    /**
     * True when the single character parses as an int, such as '0' to '9'. A sign or a decimal
     * point gives false.
     */
    private boolean isInteger(char number) {
        boolean isNumber = false;
        try {
            Integer.parseInt(String.valueOf(number));//This will throw a NumberFormatException
            isNumber = true;//It wont reach here if its not a number
        } catch (Exception e) {/*Not a Number*/}
        return isNumber;
    }

    @Override
    public void onClick(View v) {
        // Only the phone icon is routed through this listener; the mail icon has its own listener
        // in onCreate.
        switch (v.getId()) {
            case R.id.img_phone:
                try {
                    checkphonepermission(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    public void checkphonepermission(Context ctx) {
        // ctx must be an Activity for the cast in the request. When the permission is missing, the
        // system prompt is shown and no call is placed on this tap.
        boolean hasPermission = (ContextCompat.checkSelfPermission(ctx,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions((Activity) ctx,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            startCallService();
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    private void startCallService() {
        try {
            // telArray[1] is the second piece of the desc extra. A null or one-element telArray
            // throws here, and the exception is only printed, so no call starts.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + telArray[1]));

            // The permission is checked again because starting ACTION_CALL without CALL_PHONE
            // throws a SecurityException.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                checkphonepermission(MapTest.this);
            } else {
                startActivity(callIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the package manager finds a package with this name, and false when it
     * throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        boolean app_installed = false;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
