/*
 * Lets the member attach a receipt image and submit it. A camera thumbnail or a gallery pick is
 * written to one cache file, whose path is kept in imagePath and previewed. Submit passes that
 * path to SubmitRecieptImageService with this activity as listener. success() then shows what the
 * backend returned.
 */
package com.taltalio.clutch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The member takes or picks a photo of a receipt and submits it to the backend with
 * SubmitRecieptImageService; the backend's answer is shown.
 */
public class ReceiptSubmit extends Activity implements View.OnClickListener, OnRequestListener {

	/**
	 * Request codes that tell onActivityResult which source returned.
	 */
	static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;

	CommonUtilities commonObj = new CommonUtilities();
	TextView label, receipt_status;
	ImageView receipt_image;
	Button receipt_camera, receipt_gallery, receipt_submit;
	/**
	 * Stays "" until an image is chosen, and submit sends whatever it holds at that moment.
	 */
	String imagePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receipt_submit);
		label = (TextView) findViewById(R.id.label);
		label.setText(getIntent().getStringExtra("label") != null ? getIntent().getStringExtra("label") : "Submit Receipt");
		receipt_status = (TextView) findViewById(R.id.receipt_status);
		receipt_image = (ImageView) findViewById(R.id.receipt_image);
		receipt_camera = (Button) findViewById(R.id.receipt_camera);
		receipt_gallery = (Button) findViewById(R.id.receipt_gallery);
		receipt_submit = (Button) findViewById(R.id.receipt_submit);
		receipt_camera.setOnClickListener(this);
		receipt_gallery.setOnClickListener(this);
		receipt_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.receipt_camera) {
			// With no output file given, the camera app returns only a small bitmap in the "data"
			// extra, which onActivityResult reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		} else if (v.getId() == R.id.receipt_gallery) {
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pick.setType("image/*");
			startActivityForResult(pick, REQUEST_GALLERY);
		} else if (v.getId() == R.id.receipt_submit) {
			// The first three entries of the parsing array are passed in order, so the array must
			// hold at least three.
			ArrayList<String> parsingData = commonObj.getParsingArray(this);
			new SubmitRecieptImageService(this, parsingData.get(0), parsingData.get(1), parsingData.get(2), "receipt",
					imagePath, commonObj.getFBUserId(this), this).execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling either picker, or getting no data back, keeps the earlier image and path.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			// Both sources write the same cache file, so a new image overwrites the previous one.
			File file = new File(getCacheDir(), "receipt.jpg");
			if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				OutputStream os = new FileOutputStream(file);
				// The bitmap is re-encoded as JPEG at quality 90.
				photo.compress(Bitmap.CompressFormat.JPEG, 90, os);
				os.close();
			} else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
				copy(data.getData(), file);
			} else {
				return;
			}
			// The path is set only after the file was written, so a failed write keeps the earlier
			// path.
			imagePath = file.getPath();
			receipt_image.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		} catch (Exception e) {
			System.out.println("Exception in receipt image-" + e);
		}
	}

	private void copy(Uri uri, File file) throws Exception {
		InputStream is = getContentResolver().openInputStream(uri);
		OutputStream os = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int r;
			// Copies in 4096-byte chunks until read() returns -1 at the end of the stream.
			while ((r = is.read(buffer)) > 0) {
				os.write(buffer, 0, r);
			}
		} finally {
			// The streams are closed even when a read or write throws, and the exception still
			// reaches onActivityResult's catch.
			os.close();
			is.close();
		}
	}

	/** Shows the backend's message, or its whole answer when that is not JSON. */
	@Override
	public void success(String response) {
		try {
			// Example: {"message":"Saved"} shows "Saved". JSON without "message" shows the whole
			// text, and a non-JSON answer throws here and is shown whole below.
			receipt_status.setText(new JSONObject(response).optString("message", response));
		} catch (Exception e) {
			receipt_status.setText(response);
		}
	}
}
