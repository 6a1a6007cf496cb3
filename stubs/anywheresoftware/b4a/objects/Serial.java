// Stand-in for the anywheresoftware.b4a runtime, written from main.java's calls: a Bluetooth
// serial-port (SPP) link over android.bluetooth. Connect and Listen link away from the main thread,
// then raise "<eventname>_connected" on it.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class Serial {
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private String eventName;
	private BluetoothSocket socket;
	private volatile BluetoothServerSocket server;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul) + "_connected";
	}

	public boolean IsEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	/** Each paired device's name with its address, in the adapter's order. */
	public Map GetPairedDevices() {
		Map devices = new Map();
		for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices())
			devices.Put(device.getName(), device.getAddress());
		return devices;
	}

	public void Connect(final BA ba, String address) {
		final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		new Thread(new Runnable() {
			public void run() {
				try {
					BluetoothSocket link = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
					link.connect();
					connected(ba, link, null);
				} catch (IOException e) {
					connected(ba, null, e);
				}
			}
		}).start();
	}

	/** Waits for a device to link to this one; does nothing while it already waits. */
	public void Listen(final BA ba) throws IOException {
		if (server != null)
			return;
		final BluetoothServerSocket listening = BluetoothAdapter.getDefaultAdapter()
				.listenUsingRfcommWithServiceRecord(ba.packageName, SERIAL_PORT);
		server = listening;
		Thread waiting = new Thread(new Runnable() {
			public void run() {
				try {
					BluetoothSocket link = listening.accept();
					listening.close();
					connected(ba, link, null);
				} catch (IOException e) {
					// the server socket was closed: no link comes
				}
				server = null;
			}
		});
		waiting.setDaemon(true);
		waiting.start();
	}

	private void connected(final BA ba, final BluetoothSocket link, final Exception error) {
		BA.handler.post(new Runnable() {
			public void run() {
				if (error != null)
					ba.setLastException(error);
				else
					socket = link;
				ba.raiseEvent(Serial.this, eventName, error == null);
			}
		});
	}

	public void Disconnect() throws IOException {
		if (socket != null)
			socket.close();
		socket = null;
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}
}
