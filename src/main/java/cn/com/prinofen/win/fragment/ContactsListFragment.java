/*
 * Lists the contacts from the ContactLoader in a sectioned, pinned-header list, with a search box,
 * a letter bar for jumping to sections, and SMS invitations. The first view build requests the
 * contacts, and the loader's group 0 event supplies the list. That list is wrapped in a
 * ContacterListAdapter sharing the bitmap cache built in onCreate. Typing filters through the
 * adapter, which calls back onDataChanged to toggle the empty view. An invite opens an SMS
 * composer whose result marks the remembered contact.
 */
package cn.com.prinofen.win.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prinofen.win.R;
import cn.com.prinofen.win.adapter.ContacterListAdapter;
import cn.com.prinofen.win.app.AppConstants;
import cn.com.prinofen.win.app.WinContext;
import cn.com.prinofen.win.control.LoadDataView;
import cn.com.prinofen.win.control.SearchHeaderView;
import cn.com.prinofen.win.logic.ContactLoader;
import cn.com.prinofen.win.models.Contacter;

import com.renrelor.event.EventSource;
import com.renrelor.event.EventListener;
import com.renrelor.exception.ApiException;
import com.renrelor.model.ModelItem;
import com.renrelor.model.ResourceBitmapCache2;
import com.renrelor.widget.PinnedHeaderListView;
import com.renrelor.widget.SwitchGroup;
import com.renrelor.widget.SwitchItemView;

import java.util.List;

public class ContactsListFragment extends PopupFragment2 implements
		ContacterListAdapter.OnFilterFinishedListener,
		ContacterListAdapter.OnInviteClickListener, EventListener {

	PinnedHeaderListView contactsList;
	SwitchGroup switchGroup;
	LinearLayout emptyView;
	ImageView emptyIcon;
	TextView emptyText;
	TextView titleText;
	EditText searchEdit;
	LoadDataView loadingView;
	/**
	 * Request code of the SMS composer, checked in onActivityResult.
	 */
	final int inviteRequestCode = 1001;
	/**
	 * Kept across view rebuilds. When non-null, onViewCreated reuses it without reloading.
	 */
	List<Contacter> contacts;
	/**
	 * The contact whose invitation is awaiting the composer's result.
	 */
	Contacter selectedContact;
	ResourceBitmapCache2 contactsCache;
	ContacterListAdapter adapter;
	final String cacheKey = "contacts";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		long allocatedHeap = Debug.getNativeHeapAllocatedSize();
		// The cache size is a tenth of the allocated native heap, capped at bufferSize. For
		// example, 30 MB allocated gives 3 MB unless the cap is lower.
		int memCache = (int) (allocatedHeap / 10) > AppConstants.UrlTemplates.bufferSize ? AppConstants.UrlTemplates.bufferSize
				: (int) (allocatedHeap / 10);
		contactsCache = new ResourceBitmapCache2(memCache, WinContext
				.getInstance().getContactPhotoLoader());
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View createContent(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_contacts_list, null);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		contactsList = (PinnedHeaderListView) view
				.findViewById(android.R.id.list);
		emptyView = (LinearLayout) view.findViewById(R.id.list_empty_view);
		emptyIcon = (ImageView) view.findViewById(R.id.empty_icon);
		emptyText = (TextView) view.findViewById(R.id.empty_text);
		titleText = (TextView) view.findViewById(R.id.public_page_title_title);
		switchGroup = (SwitchGroup) view.findViewById(android.R.id.message);
		loadingView = (LoadDataView) view.findViewById(R.id.loading_view);
		SearchHeaderView searchHeaderView = new SearchHeaderView(getActivity());
		searchEdit = searchHeaderView.getSearchEdit();
		searchHeaderView.getAddButton().setVisibility(View.GONE);
		searchHeaderView.setAddIcon(R.drawable.friend_recommend_add);
		searchHeaderView.setAddText(R.string.friend_recommend_contacts);
		// The search box is a list header, so list positions are offset by the header count.
		contactsList.addHeaderView(searchHeaderView);
		contactsList.setPinnedView(LayoutInflater.from(getActivity()).inflate(
				R.layout.item_friend_index, contactsList, false));
		contactsList.setFastScrollEnabled(false);
		titleText.setText(R.string.contacts_list_title);
		showEmptyView(View.GONE, null);
		switchGroup.setOnSwitchClickListener(new SwitchGroup.OnSwitchClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping a letter scrolls to the first row of the section with the same text. The
				// header count is added because the search header sits above the rows. If no
				// section matches, nothing scrolls.
				if (view instanceof SwitchItemView) {
					SwitchItemView item = (SwitchItemView) view;
					CharSequence c = item.getText();
					if (adapter != null) {
						Object[] sections = adapter.getSectionIndexer().getSections();
						int count = sections.length;
						for (int i = 0; i < count; i++) {
							if (c.equals(sections[i])) {
								int position = adapter.getPositionForSection(i);
								contactsList.setSelection(position
										+ contactsList.getHeaderViewsCount());
								return;
							}
						}
					}
				}
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (adapter != null) {
					// Every keystroke refilters, and the outcome comes back through onDataChanged.
					adapter.getFilter().filter(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Only the first build loads. Later builds wrap the kept list in a fresh adapter.
		if (contacts == null) {
			loadingView.showLoading();
			WinContext.getInstance().getLogicRegistry().getContactLoader().addListener(this);
			WinContext.getInstance().getLogicRegistry().getContactLoader().loadContacts();
		} else {
			adapter = new ContacterListAdapter(getActivity(), contacts, contactsCache);
			adapter.setOnInviteClickListener(this);
			adapter.setOnFilterFinishedListener(this);
			adapter.registerContacterObserver();
			contactsList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		super.onViewCreated(view, savedInstanceState);
	}

	private void showEmptyView(final int visibility, final String text) {
		// Runs on the UI thread, so it can be called from the event and filter callbacks whatever
		// thread they arrive on.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				emptyView.setVisibility(visibility);
				emptyText.setText(text);
			}
		});
	}

	@Override
	protected final void onDataLoaded(int requestCode, ModelItem result) {
	}

	@Override
	protected final void onLoadError(Context cx,int requestCode, ApiException exception) {
	}

	@Override
	public final void onEvent(EventSource source, byte group, byte state,
			Object data) {
		if (source instanceof ContactLoader) {
			// States 2 and 3 both end the loading. Null data keeps any earlier list, and a missing
			// or empty list shows the contacts-empty text.
			if (group == 0 && (2 == state || 3 == state)) {
				loadingView.hide();
				showEmptyView(View.GONE, null);
				if (data != null) {
					contacts = (List<Contacter>) data;
					adapter = new ContacterListAdapter(getActivity(), contacts,
							contactsCache);
					adapter.setOnInviteClickListener(this);
					adapter.setOnFilterFinishedListener(this);
					adapter.registerContacterObserver();
					contactsList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				if (contacts == null || contacts.size() == 0) {
					showEmptyView(View.VISIBLE, getActivity().getResources()
							.getString(R.string.contacts_list_empty));
				}
			}
		}
	}

	@Override
	public final void onDestroyView() {
		// Paired with the addListener call made when loading starts.
		WinContext.getInstance().getLogicRegistry().getContactLoader().removeListener(this);
		super.onDestroyView();
	}

	@Override
	public final void onInviteClick(View view) {
		// The invite button carries its Contacter as the tag. Any other tag is ignored.
		if (null != view.getTag() && view.getTag() instanceof Contacter) {
			Contacter contacter = (Contacter) view.getTag();
			selectedContact = contacter;
			Intent it = new Intent();
			it.setAction(android.content.Intent.ACTION_SENDTO);
			// Opens an SMS to the contact's number, pre-filled with the invitation text.
			it.setData(Uri.parse("smsto:" + contacter.getPhoneNumber()));
			it.putExtra(
					"sms_body",
					getActivity().getResources().getString(
							R.string.contacts_list_invite_text));
			startActivityForResult(it, inviteRequestCode);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK marks the remembered contact as invited and redraws the rows. Any other result
		// marks it not invited.
		if (requestCode == inviteRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				selectedContact.setInvited(true);
				adapter.notifyDataSetChanged();
			} else {
				selectedContact.setInvited(false);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onDataChanged() {
		// After a filter pass, an empty result shows the search "not found" text rather than the
		// contacts-empty text.
		if (null != adapter && !adapter.isEmpty()) {
			showEmptyView(View.GONE, null);
		} else {
			showEmptyView(View.VISIBLE, getActivity().getResources()
					.getString(R.string.search_friend_not_find));
		}
	}

}
