/*
 * Watches the conditional access table on the first tuner's current transport stream and sends
 * each CA descriptor to the remote listener registered for that descriptor's CA system id. The
 * constructor starts a background thread. That thread waits for a transport stream, attaches the
 * single-filter group to it, and starts the table filter. The filter callback parses each read,
 * calls catUpdate on matching listeners and then restarts the filter, so the table is read over
 * and over. The listeners map, the informed set and lastCAT are shared between binder calls and
 * the callback, and all three are guarded by the listeners map's monitor.
 */
package org.ixnelix.dcas.services;

import android.os.RemoteException;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.davic.mpeg.NotAuthorizedException;
import org.davic.mpeg.TransportStream;
import org.davic.mpeg.sections.ConnectionLostException;
import org.davic.mpeg.sections.EndOfFilteringEvent;
import org.davic.mpeg.sections.FilterResourceException;
import org.davic.mpeg.sections.FilteringInterruptedException;
import org.davic.mpeg.sections.IllegalFilterDefinitionException;
import org.davic.mpeg.sections.IncompleteFilteringEvent;
import org.davic.mpeg.sections.NoDataAvailableException;
import org.davic.mpeg.sections.Section;
import org.davic.mpeg.sections.SectionFilterEvent;
import org.davic.mpeg.sections.SectionFilterGroup;
import org.davic.mpeg.sections.SectionFilterListener;
import org.davic.mpeg.sections.TableSectionFilter;
import org.davic.mpeg.sections.TimeOutEvent;
import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceManager;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

public class CATNotifierService extends ICATNotifierService.Stub {

	private String TAG = "CATNotifierService";
	/**
	 * Maps each CA system id (an Integer) to one ICATListener. Registering the same id again
	 * replaces the earlier listener.
	 */
	private HashMap listeners;
	/**
	 * The monitor thread waits on this with a timeout between attach attempts.
	 */
	private Object lock = new Object();
	private SectionFilterGroup group;
	private TableSectionFilter filter;
	/**
	 * Sections of the latest finished read, written only by the filter callback.
	 */
	private Section[] sections = null;
	/**
	 * The CAT last read and the listeners it has reached. The filter reads the CAT again and again;
	 * an unchanged CAT reaches only listeners registered since.
	 */
	private byte[][] lastCAT;
	/**
	 * Listeners that have already been sent lastCAT. It is cleared when a read differs from the
	 * last one and added to after each read.
	 */
	private HashSet informed = new HashSet();
	private NetworkInterface ni;

	public CATNotifierService() {
		listeners = new HashMap();
		Log.d(TAG, "^^^^create CATNotifierService.....");
		group = new SectionFilterGroup(1);
		filter = group.newTableSectionFilter();
		Log.d(TAG, "^^^^^networkInterfaces num="
				+ NetworkInterfaceManager.getInstance()
						.getNetworkInterfaces().length);
		// Takes the first interface, so this throws ArrayIndexOutOfBoundsException if the manager
		// reports none.
		ni = NetworkInterfaceManager.getInstance().getNetworkInterfaces()[0];
		// Returns at once, because waiting for the stream and attaching run on CATMonitor-Thread.
		startCATMonitor();
	}

	public void registerCATListener(int casId, ICATListener catListener) throws RemoteException {
		synchronized (listeners) {
			Log.d(TAG, "^^^^registerCATListener.....");
			listeners.put(new Integer(casId), catListener);
			// Removing the listener from informed makes the next read deliver the current CAT to
			// it, even if the CAT has not changed.
			informed.remove(catListener);
		}
	}

	public void unregisterCATListener(ICATListener catListener) throws RemoteException {
		synchronized (listeners) {
			// listeners are keyed by CA system id, so remove by value
			listeners.values().remove(catListener);
			informed.remove(catListener);
		}
	}

	private void getCAT() {
		Log.d(TAG, "^^^^getCAT");
		try {
			Log.d(TAG, "startFiltering");
			// Filters PID 1 for table id 1, the MPEG-2 CAT. This call only starts filtering;
			// results arrive in the listener that the monitor thread added.
			filter.startFiltering(null, 1, 1);
			Log.d(TAG, "after startFiltering");
		} catch (Exception e) {
			Log.d(TAG, "^^^^getCAT Exception");
			e.printStackTrace();
		}
	}

	private void startCATMonitor() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "getcurrentTransportStream");
				TransportStream ts = null;
				try {
					// poll until the tuner reports a transport stream
					while (ts == null) {
						Log.d(TAG, "ts is null");
						ts = ni.getCurrentTransportStream();
						// It sleeps even after a stream appears. Any exception, including
						// interruption, ends polling and leaves ts as last read.
						Thread.sleep(500);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If polling ended with no stream, the thread logs and exits, and the CAT is never
				// read.
				if (ts != null) {
					Log.d(TAG,
							"after getcurrentTransportstream,tsid=="
									+ ts.getTransportStreamId());
					boolean exception = false;
					while (ts == null) {
						Log.d(TAG, "^^^^TransportStream is null");
						synchronized (lock) {
							try {
								Log.d(TAG, "before lock startcat");
								lock.wait(2000);
								Log.d(TAG, "after lock  startcat");
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						Log.d(TAG, "getCurrentTransportStream again");
						ts = ni.getCurrentTransportStream();
						try {
							while (ts == null) {
								Log.d(TAG, "ts is null");
								ts = ni.getCurrentTransportStream();
								Thread.sleep(500);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The listener is added on the first pass only; each retry after a failed
					// attach reuses it.
					do {
						Log.d(TAG, "get available TransportStream");
						Log.d(TAG, "addSectionFilterListener");

						if (!exception)
						filter.addSectionFilterListener(new SectionFilterListener() {
							public void sectionFilterUpdate(SectionFilterEvent event) {
								Log.d(TAG, "^^^^sectionFilterUpdate......");
								// In the DAVIC API, TimeOutEvent and IncompleteFilteringEvent are
								// subclasses of EndOfFilteringEvent, so they are tested inside
								// this branch. Any other end-of-filtering event is taken as a
								// finished read.
								if (event instanceof EndOfFilteringEvent) {
									Log.d(TAG, "before stopFiltering");
									filter.stopFiltering();
									Log.d(TAG, "after stopFiltering");
									// A timeout or a partial read restarts the same filter, with
									// no limit on retries.
									if (event instanceof TimeOutEvent) {
										Log.d(TAG, "^^^^^^TimeOutEvent....");
										try {
											filter.startFiltering(null, 1, 1);
										} catch (FilterResourceException e) {
											e.printStackTrace();
										} catch (ConnectionLostException e) {
											e.printStackTrace();
										} catch (IllegalFilterDefinitionException e) {
											e.printStackTrace();
										} catch (NotAuthorizedException e) {
											e.printStackTrace();
										}
									} else if (event instanceof IncompleteFilteringEvent) {
										Log.d(TAG,
												"^^^^^^^^^IncompleteFilteringEvent");
										try {
											filter.startFiltering(null, 1, 1);
										} catch (FilterResourceException e) {
											e.printStackTrace();
										} catch (ConnectionLostException e) {
											e.printStackTrace();
										} catch (IllegalFilterDefinitionException e) {
											e.printStackTrace();
										} catch (NotAuthorizedException e) {
											e.printStackTrace();
										}
									} else {
										try {
											Log.d(TAG,
													"^^^^^^^success lk......");
											// After a complete read the filter is stopped, and it
											// is started again once the sections are handled.
											sections = filter.getSections();
											Log.d(TAG, "sections num=="
													+ sections.length);
											filter.stopFiltering();
											Log.d(TAG, "after sections stop");
											// Copies the raw section bytes so the whole table can
											// be compared with the previous read.
											byte[][] cat = new byte[sections.length][];
											for (int i = 0; i < sections.length; i++)
												cat[i] = sections[i].getData();
											HashSet notified = new HashSet();
											synchronized (listeners) {
												// deepEquals against a null lastCAT is false, so the
												// first read clears informed and reaches every
												// listener.
												if (!Arrays.deepEquals(cat, lastCAT))
													informed.clear();
												lastCAT = cat;
											}
											for (int i = 0; i < sections.length; i++) {
												try {
													byte sectionData[] = sections[i]
															.getData();
													Log.d(TAG,
															"lk>>"
																	+ HexUtil.encodeHexStr(sectionData));
													// 12-bit section_length from bytes 2 and 3
													int sectionLength = sections[i]
															.getByteAt(2);
													// getByteAt returns a signed byte, and the mask
													// keeps its low 4 bits as the length's high bits.
													// For example, bytes 0xB0 and 0x11 give 0x011 = 17.
													sectionLength &= 0xF;
													sectionLength <<= 8;
													sectionLength |= sections[i]
															.getByteAt(3) & 0xFF;

													// Subtracts the 4-byte CRC and the 5 header bytes
													// after the length field. A length of 17 leaves 8
													// bytes, which is exactly one descriptor with body
													// length 6 (6 + 2). current_pos 9 is the first
													// descriptor's tag.
													int descriptor_loop_num = sectionLength - 4 - 5;
													int current_pos = 9;

													// walk the CA descriptors: CA_system_id and CA_PID
													while (descriptor_loop_num > 0) {
														int descriptor_length = sections[i]
																.getByteAt(current_pos + 1);

														int CA_sysid = sections[i]
																.getByteAt(current_pos + 2);
														CA_sysid <<= 8;
														// Masking after the shift removes the first byte's
														// sign extension. For example, bytes 0x0B 0x00 give
														// 0x0B00 = 2816.
														CA_sysid &= 0xFFFF;
														CA_sysid |= sections[i]
																.getByteAt(current_pos + 3) & 0xFF;

														int PID = sections[i]
																.getByteAt(current_pos + 4) & 0xFFFF;
														// The PID is 13 bits: the low 5 bits of one byte,
														// then the next byte. For example, 0xE1 0x23 gives
														// 0x123 = 291.
														PID &= 0x1F;
														PID = PID << 8;
														PID = PID
																| (sections[i]
																		.getByteAt(current_pos + 5) & 0xFF);
														Log.d(TAG, "casid===="
																+ CA_sysid
																+ "    pid==="
																+ PID);
														// Only the listener whose key equals this CA system
														// id and not yet given this CAT is notified; later
														// descriptors reach their own.
														synchronized (listeners) {
															Log.d(TAG,
																	"get listeners");
															Iterator it = listeners
																	.entrySet()
																	.iterator();
															while (it.hasNext()) {
																Log.d(TAG,
																		"has next");
																Map.Entry me = (Map.Entry) it
																		.next();
																Log.d(TAG,
																		"getKey==="
																				+ (Integer) me
																						.getKey());
																// informed is updated only after all sections, so
																// several descriptors with this id in one read each
																// reach the same listener.
																if (((Integer) me.getKey())
																		.intValue() == CA_sysid
																		&& !informed.contains(me.getValue())) {
																	Log.d(TAG,"before new descriptor");
																	CADescriptorservice descriptor = new CADescriptorservice(
																			CA_sysid,
																			PID,
																			null);
																	Log.d(TAG,"descriptor>>>>lklk");
																	// This local ni hides the field, and id 0 names the
																	// same first interface.
																	INetworkInterfaceInfo ni = new INetworkInterfaceInfo();
																	Log.d(TAG,"setId");
																	ni.setId(0);
																	Log.d(TAG,"catUpdate>>>>lklk");
																	// The listener is added before the call, so it
																	// counts as notified even if the call fails.
																	notified.add(me.getValue());
																	try {
																		((ICATListener) me.getValue()).catUpdate(descriptor,ni);
																	} catch (RemoteException e) {
																		// the listener's process is gone
																		e.printStackTrace();
																		// Removing through the iterator keeps the entry-set
																		// iteration valid.
																		it.remove();
																	}
																	Log.d(TAG,"after catUpdate....");
																	{
																		// Keys are unique, so at most one entry can match;
																		// breaking skips the rest of the map.
																		break;
																	}
																}
															}
														}
														// Skips the tag byte, the length byte and the body.
														// Both counters move together, so the loop ends when
														// the declared loop length is used up.
														current_pos += descriptor_length + 2;
														descriptor_loop_num -= descriptor_length + 2;
													}

												} catch (NoDataAvailableException e1) {
													e1.printStackTrace();
												} catch (IndexOutOfBoundsException e2) {
													e2.printStackTrace();
												}
											}
											synchronized (listeners) {
												// Marks this read's listeners so that an identical
												// next read skips them.
												informed.addAll(notified);
											}
											// Restarts the filter, which continues the read,
											// notify and restart cycle.
											filter.startFiltering(null, 1, 1);
										} catch (FilteringInterruptedException e) {
											e.printStackTrace();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}
						});

						Log.d(TAG, "attach");
						try {
							// This client refuses every release request and ignores release
							// notices, so the group keeps its filter.
							group.attach(ts, new ResourceClient() {
								public void notifyRelease(ResourceProxy proxy) {
								}

								public void release(ResourceProxy proxy) {
								}

								public boolean requestRelease(ResourceProxy proxy, Object requestData) {
									return false;
								}
							}, null);
							exception = false;
						} catch (Exception e) {
							// retry the attach on the next pass
							exception = true;
							Log.d(TAG, "exception...lk,attach fail");
							e.printStackTrace();
						}

						synchronized (lock) {
							try {
								Log.d(TAG, "before lock startcat");
								// Waits up to 5 s after every attach attempt, whether or not it
								// succeeded.
								lock.wait(5000);
								Log.d(TAG, "after lock  startcat");
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

					} while (exception == true);

					Log.d(TAG, "before getCAT");
					// Filtering starts only after a successful attach; from then on the callback
					// restarts it.
					getCAT();
					Log.d(TAG, "after getCAT");

				} else {
					Log
							.d(TAG,
									"startCATMonitor, get ts return null.");
				}

			}
		}, "CATMonitor-Thread");
		t.start();
	}

}
