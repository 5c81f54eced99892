/*
 * Lists Wi-Fi P2P devices in a RecyclerView, with each row showing the device name, its address
 * and a status text from FileTransferActivity.getDeviceStatus. Each bind stores the row's position
 * as the view's tag. One click handler per created view reads that tag and passes it to the
 * optional OnItemClickListener.
 */
package com.alretix.filetransfer.ptph.adapter;

import android.net.wifi.p2p.WifiP2pDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alretix.filetransfer.FileTransferActivity;
import com.alretix.filetransfer.R;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {
    /**
     * The constructor keeps the caller's list reference, so changes made by the caller appear once
     * the adapter is notified.
     */
    private List<WifiP2pDevice> devices;
    private OnItemClickListener itemClickListener;

    public DeviceAdapter(List<WifiP2pDevice> devices) {
        this.devices = devices;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device, viewGroup, false);
        // The listener is attached once per created view, not on every bind. It reads the position
        // from the tag at click time, so a recycled view reports the row it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onItemClick((Integer)v.getTag());
                }
            }
        });
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder deviceViewHolder, int i) {
        deviceViewHolder.nameText.setText(devices.get(i).deviceName);
        deviceViewHolder.addressText.setText(devices.get(i).deviceAddress);
        deviceViewHolder.detailsText.setText(FileTransferActivity.getDeviceStatus(devices.get(i).status));
        // The tag is refreshed on every bind, because a recycled view may now hold a different
        // index than it did before.
        deviceViewHolder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder{
        private TextView nameText;
        private TextView addressText;
        private TextView detailsText;

        DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_deviceName);
            addressText = itemView.findViewById(R.id.tv_deviceAddress);
            detailsText = itemView.findViewById(R.id.tv_deviceDetails);
        }
    }

    /**
     * If the listener is null, clicks are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
