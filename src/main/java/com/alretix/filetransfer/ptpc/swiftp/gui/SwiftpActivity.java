package com.alretix.filetransfer.ptpc.swiftp.gui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alretix.filetransfer.R;
import com.alretix.filetransfer.ptpc.swiftp.AppSettings;
import com.alretix.filetransfer.ptpc.swiftp.FtpServerHelper;
import com.alretix.filetransfer.ptpc.swiftp.NetworkHelper;

import java.net.InetAddress;
import java.util.Arrays;

import log.MyLog;

public class SwiftpActivity extends AppCompatActivity {
    private TextView ipTextView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        MyLog.debug("created");
        // The theme has to be set before super.onCreate and setContentView so that the views
        // inflated below use it.
        setTheme(AppSettings.getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swiftp);
        ipTextView=findViewById(R.id.tv_ip);
        FtpServerHelper.init(this);
        if (!hasStoragePermissions()) {
            requestStoragePermissions();
        }
        InetAddress address = NetworkHelper.getLocalInetAddress();
        if (address != null) {
            NetworkHelper.isConnectedToLocalNetwork();
            ipTextView.setText("ftp://"+address.getHostAddress()+":"+AppSettings.getPortNumber()+"/");
        }
    }


    private boolean hasStoragePermissions() {
        // Below API 23, permissions are granted at install time, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) &&
                (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED);
    }
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Request code 12 is the value onRequestPermissionsResult checks to recognise this
        // request.
        requestPermissions(permissions, 12);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 12) {
            MyLog.error("Unhandled request code");

        } else {
            MyLog.debug("permissions: " + Arrays.toString(permissions));
            MyLog.debug("grantResults: " + Arrays.toString(grantResults));

            // An empty results array means the request was interrupted before the user answered,
            // so nothing is decided.
            if (grantResults.length <= 0) {
                return;
            }
            // A single denied permission is enough to show the message and finish the activity.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.unable_to_proceed_no_permissions,
                            Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }
}
