/*
 * Downloads an image on a background thread, saves its bytes to ImgPath under external storage,
 * then shows it in an ImageView through a Handler. Each call to locadImg starts a new thread.
 */
package com.example.drivingstudent.utils;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

//下载图片类
public class DownImg {

	String ImgUrl;
	String ImgPath;

	public DownImg(String imgUrl, String imgPath) {
		ImgUrl = imgUrl;
		ImgPath = imgPath;
	}

	public void locadImg(final ImageView iv) {
		// The Handler binds to the calling thread's Looper, so locadImg must be called from a
		// thread that has one, normally the UI thread, which is where setImageDrawable has to run.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				Drawable drawable = (Drawable) msg.obj;
				iv.setImageDrawable(drawable);
			}
		};
		
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					URL url = new URL(ImgUrl);
					InputStream is = url.openStream();
					//读取完整的图片数据
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int len;
					// read returns -1 at the end of the stream, so the loop copies the whole
					// response in chunks of up to 1024 bytes.
					while ((len = is.read(buf)) != -1) {
						bos.write(buf, 0, len);
					}
					
					File filepath = new File(
							Environment.getExternalStorageDirectory(), ImgPath);
					// createNewFile does not create missing parent folders, so ImgPath must point
					// into a directory that already exists.
					if (!filepath.exists())
						filepath.createNewFile();

					OutputStream out = new FileOutputStream(filepath);
					out.write(bos.toByteArray());
					out.close();
					is.close();

					URL url2 = new URL(ImgUrl);
					InputStream is2 = url2.openStream();
					Drawable drawable = Drawable.createFromStream(is2, null);
					
					Message message = new Message();
					message.obj = drawable;
					handler.sendMessage(message);
					
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
}
