/*
 * Binds a list of WebSocketReceveKey entries to a RecyclerView as either a grid or a list.
 * onCreateViewHolder picks an item layout from the display type and App's domain number.
 * onBindViewHolder fills each holder with the key number, the name and a state icon or background,
 * which getImageRes, getListImageRes and the two 99Plus helpers choose from key type, key state,
 * reservation, lock, permission and storage type, plus the login read at construction. The list,
 * display type and both listeners are adapter state set by callers, and binding casts each holder
 * to the class that matches the current type. The adapter is itself each row's click listener: it
 * reads back the position stored in the row's tag during binding and passes it to the item click
 * listener.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.common.log.Trace;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.WebSocketReceveKey;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.listener.IDislocationListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.IOnItemClickListener;
import com.daltario.cloudkeyboxmanagement.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 钥匙盒状态适配器
 */

public class KeyBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * onCreateViewHolder and onBindViewHolder compare type against these two values; any other
     * value makes onCreateViewHolder return null and binding skip both branches.
     */
    public static final int LIST = 0;//列表
    public static final int GRID = 1;//网格
    /**
     * Defaults to grid, so an adapter whose setType is never called inflates and binds grid
     * holders.
     */
    private int type = GRID;
    private Context context;
    /**
     * Starts as an empty list so getItemCount is 0 before data arrives; after setKeyEntityList it
     * is the caller's own list object, with no copy made here.
     */
    private List<WebSocketReceveKey> keyEntities = new ArrayList<>();
    private int selectPosition = -1;
    /**
     * Remembers the previously highlighted row so setSelectPosition can refresh it as well as the
     * new one; -1 means no row.
     */
    private int lastPosition = -1;

    /**
     * Uses each entry's key type as the RecyclerView view type, so holders are pooled per key
     * type. onCreateViewHolder only distinguishes the value 2, and only in the grid layouts for
     * domains 0 to 3.
     */
    @Override
    public int getItemViewType(int position) {
        return keyEntities.get(position).getKeyType();
    }

    public void setDislocationListener(IDislocationListener dislocationListener) {
        this.dislocationListener = dislocationListener;
    }

    /**
     * Optional callback. getImageRes calls it with the key number for state-3 entries on some
     * branches. Every rebind of such a row (scrolling, any notify call) runs it again, so one key
     * can be reported many times.
     */
    private IDislocationListener dislocationListener;

    /**
     * Keeps the context for inflating layouts and resolving colours, and reads the login once.
     * login is assigned nowhere else, so every role check in the image helpers uses this object;
     * if it is null, those checks throw inside binding, where the exception is only logged.
     */
    public KeyBoxAdapter(Context context, String boxNo) {
        this.context = context;
        login = DataUtils.getInstances().getLogin();
    }

    /**
     * Swaps in the caller's list and redraws every row. The list must not be null, because
     * getItemCount calls size() on it directly. Later changes the caller makes to the same list
     * object are not announced to the RecyclerView until another notify call.
     */
    public void setKeyEntityList(List<WebSocketReceveKey> keyEntities, String boxNo) {
        this.keyEntities = keyEntities;
        notifyDataSetChanged();

    }

    /**
     * Null until setOnItemClickListener is called; while it is null, onClick ignores clicks.
     */
    private IOnItemClickListener mOnItemClickListener = null;

    /**
     * @param listener 设置为item设置监听
     */
    public void setOnItemClickListener(IOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 设置item的展示方式（列表或网格）
     */
    public void setType(int type) {
        // Only read when holders are created and bound, so changing it does not redraw rows by
        // itself. A holder created under the old type keeps its class, and binding it under the
        // new type throws ClassCastException in the cast, which the catch logs.
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layout choice goes by display type first and domain number second; view type matters
        // only as noted for grid mode.
        View view = null;
        if (type == GRID) {
            // Domains 0 to 3 share the longest layouts. For example, domain 2 with an entry of key
            // type 2 inflates item_key_longest_door, while the same entry under domain 5 falls
            // through to item_key.
            if (App.getInstances().getDomainNoInteger() == 3
                    || App.getInstances().getDomainNoInteger() == 0
                    || App.getInstances().getDomainNoInteger() == 1
                    || App.getInstances().getDomainNoInteger() == 2) {
                // viewType is the entry's key type from getItemViewType, so only key type 2 gets
                // the door layout here.
                if (viewType == 2)
                    view = LayoutInflater.from(context).inflate(R.layout.item_key_longest_door, parent, false);
                else
                    view = LayoutInflater.from(context).inflate(R.layout.item_key_longest, parent, false);
            } else if (App.getInstances().getDomainNoInteger() == 4) {
                view = LayoutInflater.from(context).inflate(R.layout.keybox_gv_item_v_200, parent, false);
            } else
                view = LayoutInflater.from(context).inflate(R.layout.item_key, parent, false);

            // The adapter registers itself on every row so that onClick can map the clicked view
            // back to a position through the tag set in binding.
            view.setOnClickListener(this);
            return new GridViewHolder(view);
        } else if (type == LIST) {
            // List layouts do not depend on view type: domain 3, domains 0 to 2, domain 4 and
            // every other domain each get one layout.
            if (App.getInstances().getDomainNoInteger() == 3) {
                view = LayoutInflater.from(context).inflate(R.layout.item_key_list_longest, parent, false);
            } else if (App.getInstances().getDomainNoInteger() == 0
                    || App.getInstances().getDomainNoInteger() == 1
                    || App.getInstances().getDomainNoInteger() == 2) {
                view = LayoutInflater.from(context).inflate(R.layout.item_key_list_2, parent, false);
            } else if (App.getInstances().getDomainNoInteger() == 4) {
                view = LayoutInflater.from(context).inflate(R.layout.item_key_list_99_plus, parent, false);
            } else
                view = LayoutInflater.from(context).inflate(R.layout.item_key_list, parent, false);
            view.setOnClickListener(this);
            return new ListViewHolder(view);
        }
        // Reached only when type is neither LIST nor GRID.
        return null;
    }


    /**
     * Filled by the constructor. The image helpers test login role 2 together with role group type
     * 1, the combination the inline comments single out.
     */
    private Login login;

    /**
     * Fills one row. It sets the position tag for onClick. In grid mode it then shows the key
     * number with either the 99Plus background and overlay (domain 4) or the icon and text colour
     * from getImageRes (other domains). In list mode it shows name, number and a domain-dependent
     * icon or background.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every step runs inside this try, so any exception, such as a holder of the wrong class
        // or a null login, is logged with the position, and the row keeps whatever the earlier
        // steps or its previous binding left on it.
        try {

            // A position at or past the list size is skipped, so a stale position after the list
            // shrank leaves the row as it was instead of throwing.
            if (position >= keyEntities.size()) {
                return;
            }

            WebSocketReceveKey webSocketReceveKey = keyEntities.get(position);

            // onClick reads this tag back. It is set on every bind so that a recycled view reports
            // its new position, not the one it showed before.
            holder.itemView.setTag(position);
            if (type == GRID) {
                // The cast throws for anything but a GridViewHolder, which sends control straight
                // to the catch.
                GridViewHolder gridViewHolder = (GridViewHolder) holder;

                if (holder instanceof GridViewHolder) {
                    gridViewHolder.tvKeyNo.setText(Utils.checkKeyNo(keyEntities.get(position).getKeyNo()));

                    // Domain 4 shows state through two parts: a background on the key number from
                    // getKeyOnlineStateImage99Plus, and an overlay icon. GONE hides the overlay
                    // when getKeyStateImage99Plus returns 0.
                    if (App.getInstances().getDomainNoInteger() == 4) {
                        gridViewHolder.tvKeyNo.setBackgroundResource(getKeyOnlineStateImage99Plus(webSocketReceveKey));
                        if (getKeyStateImage99Plus(webSocketReceveKey) != 0) {
                            gridViewHolder.ivIconKey.setVisibility(View.VISIBLE);
                            gridViewHolder.ivIconKey.setImageResource(getKeyStateImage99Plus(webSocketReceveKey));
                        } else {
                            gridViewHolder.ivIconKey.setVisibility(View.GONE);
                        }
                    } else {
                        // getImageRes returns {icon, colour resource}. Example: key type 1 in
                        // state 4 under domain 0 gives icon_key_state_overtime_longest with
                        // color_black, since those domains force black text.
                        int[] imageRes = getImageRes(webSocketReceveKey);
                        int image = imageRes[0];
                        int textColor = imageRes[1];
                        gridViewHolder.ivIconKey.setImageResource(image);
                        // textColor is a colour resource id, so it is resolved through the
                        // context's resources before being applied.
                        gridViewHolder.tvKeyNo.setTextColor(context.getResources().getColor(textColor));
                    }
                }
            } else if (type == LIST) {
                ListViewHolder listViewHolder = (ListViewHolder) holder;
                // Concatenating with an empty string turns a null name into the text "null"
                // instead of throwing.
                listViewHolder.tvKeyName.setText("" + webSocketReceveKey.getKeyName());
                listViewHolder.itemView.setTag(position);
                listViewHolder.tvKeyNo.setText("" + Utils.checkKeyNo(keyEntities.get(position).getKeyNo()));

                // Domains 0 to 3 hide the state icon for key states 2 and 4 with INVISIBLE, which
                // keeps its space in the row. For every other state they show getListImageRes.
                if (App.getInstances().getDomainNoInteger() == 3
                        || App.getInstances().getDomainNoInteger() == 0
                        || App.getInstances().getDomainNoInteger() == 1
                        || App.getInstances().getDomainNoInteger() == 2) {
                    if (webSocketReceveKey.getKeyState() == 2 || webSocketReceveKey.getKeyState() == 4) {
                        listViewHolder.ivKeyState.setVisibility(View.INVISIBLE);
                    } else {
                        listViewHolder.ivKeyState.setVisibility(View.VISIBLE);
                        listViewHolder.ivKeyState.setImageResource(getListImageRes(webSocketReceveKey));
                    }

                } else if (App.getInstances().getDomainNoInteger() == 4) {
                    // Domain 4 reuses the grid's background and overlay helpers, so both display
                    // modes show the same state.
                    listViewHolder.tvKeyNo.setBackgroundResource(getKeyOnlineStateImage99Plus(webSocketReceveKey));
                    if (getKeyStateImage99Plus(webSocketReceveKey) != 0) {
                        listViewHolder.ivKeyState.setVisibility(View.VISIBLE);
                        listViewHolder.ivKeyState.setImageResource(getKeyStateImage99Plus(webSocketReceveKey));
                    } else {
                        listViewHolder.ivKeyState.setVisibility(View.GONE);
                    }
                } else {
                    // Other domains replace the number set above with the plain getKeyNo value and
                    // colour its background by state. Any state outside 0 to 4 sets no background
                    // and keeps the one from the row's previous binding.
                    listViewHolder.tvKeyNo.setText("" + keyEntities.get(position).getKeyNo());
                    if (webSocketReceveKey.getKeyState() == 0) {
                        listViewHolder.tvKeyNo.setBackgroundResource(R.drawable.shape_item_key_list_posiiton_no_register);
                    } else if (webSocketReceveKey.getKeyState() == 1) {
                        // Reservation wins over permission: a reserved key in state 1 gets the
                        // appointment shape whatever its permission flag.
                        if (webSocketReceveKey.isReserveFlag())
                            listViewHolder.tvKeyNo.setBackgroundResource(R.drawable.shape_item_key_list_posiiton_appointment);
                        else {
                            if (webSocketReceveKey.isPermissionFlag())
                                listViewHolder.tvKeyNo.setBackgroundResource(R.drawable.shape_item_key_list_posiiton_free);
                            else
                                listViewHolder.tvKeyNo.setBackgroundResource(R.drawable.shape_item_key_list_posiiton_no_premission);
                        }
                    } else if (webSocketReceveKey.getKeyState() == 2) {
                        listViewHolder.tvKeyNo.setBackgroundResource(R.drawable.shape_item_key_list_posiiton_used);
                    } else if (webSocketReceveKey.getKeyState() == 3 || webSocketReceveKey.getKeyState() == 4) {
                        listViewHolder.tvKeyNo.setBackgroundResource(R.drawable.shape_item_key_list_posiiton_warning);
                    }
                }

            }
        } catch (Exception e) {
            Trace.e("error===" + e + "==position=" + position);
        }
    }


    /**
     * Called from onBindViewHolder for grid rows outside domain 4. image and textColor start at
     * the no-register icon and main text colour, and each case overwrites only what it needs; an
     * image of 0 means no icon. Domains 0 to 4 share one table that tells permission and the
     * role-2, group-type-1 login apart and then forces black text. Other domains use a smaller
     * table in which the colour also follows state.
     */
    private int[] getImageRes(WebSocketReceveKey webSocketReceveKey) {
        int image = R.mipmap.icon_key_state_no_register_key;
        int textColor = R.color.take_key_text_color_main;
        int[] resourceId = new int[2];

        if (App.getInstances().getDomainNoInteger() == 3
                || App.getInstances().getDomainNoInteger() == 0
                || App.getInstances().getDomainNoInteger() == 1
                || App.getInstances().getDomainNoInteger() == 2
                || App.getInstances().getDomainNoInteger() == 4) {
            // Key type 0 keeps the default no-register icon.
            switch (webSocketReceveKey.getKeyType()) {
                case 0:
                    break;
                case 1:
                    // Domain 4 differs from domains 0 to 3 only for key type 1: a permitted key in
                    // state 1 and any key in state 3 get the 99_plus online icon instead of the
                    // longest one.
                    if (App.getInstances().getDomainNoInteger() == 4) {
                        // For key types 1 and 3 in this table, a reservation counts only in state
                        // 1. A reserved key in any other state falls into the state switch.
                        if (webSocketReceveKey.getKeyState() == 1 && webSocketReceveKey.isReserveFlag()) {
                            image = R.mipmap.icon_key_state_appointment_key_longest;
                        } else {

                            switch (webSocketReceveKey.getKeyState()) {
                                case 1:
                                    if (!webSocketReceveKey.isPermissionFlag()) {
                                        // Example: with no permission, a login with role 2, group
                                        // type 1 and onlyApply false sees
                                        // icon_key_state_no_register_key_longest. With onlyApply
                                        // true, or any other role, it sees
                                        // icon_dislocation_key_longest.
                                        if (login.getLoginRole() == 2 && login.getRoleGroupType() == 1 && !webSocketReceveKey.isOnlyApplyKeyGroupFlag()) {//保管员登录
                                            image = R.mipmap.icon_key_state_no_register_key_longest;
                                        } else {
                                            image = R.mipmap.icon_dislocation_key_longest;
                                        }
                                    } else {
                                        image = R.mipmap.icon_key_state_online_key_99_plus;
                                    }
                                    break;
                                case 3:
                                    // State 3 is logged and reported before the icon is chosen, so
                                    // the callback runs from inside binding each time the row is
                                    // bound.
                                    Trace.e("错位" + webSocketReceveKey.getKeyNo());
                                    if (dislocationListener != null) {
                                        dislocationListener.dislocationListener(webSocketReceveKey.getKeyNo());
                                    }
                                    image = R.mipmap.icon_key_state_online_key_99_plus;
                                    break;
                                case 4:
                                    image = R.mipmap.icon_key_state_overtime_longest;
                                    break;
                                case 0:
                                    image = R.mipmap.icon_key_state_no_register_key_longest;
                                    break;
                                default:
                                    // Any state outside 0, 1, 3 and 4, for example 2, shows the
                                    // offline icon.
                                    image = R.mipmap.icon_key_state_offline_longest;
                                    break;
                            }
                        }
                    } else {
                        if (webSocketReceveKey.getKeyState() == 1 && webSocketReceveKey.isReserveFlag()) {
                            image = R.mipmap.icon_key_state_appointment_key_longest;
                        } else {
                            switch (webSocketReceveKey.getKeyState()) {
                                case 1:
                                    if (webSocketReceveKey.isPermissionFlag()) {//有权限
                                        image = R.mipmap.icon_key_state_online_key_longest;
                                    } else {//无权限
                                        // The same role test written in negated form, so this
                                        // branch and the domain 4 branch give the same icon to the
                                        // same login.
                                        if (login.getLoginRole() != 2 || login.getRoleGroupType() != 1 ||
                                                webSocketReceveKey.isOnlyApplyKeyGroupFlag()) {//只申请权限可用 或 非保管员登录 或 高级用户登录
                                            image = R.mipmap.icon_dislocation_key_longest;
                                        } else {//保管员登录
                                            image = R.mipmap.icon_key_state_no_register_key_longest;
                                        }
                                    }
                                    break;
                                case 3:
                                    Trace.e("错位" + webSocketReceveKey.getKeyNo());
                                    if (dislocationListener != null) {
                                        dislocationListener.dislocationListener(webSocketReceveKey.getKeyNo());
                                    }
                                    image = R.mipmap.icon_key_state_online_key_longest;
                                    break;
                                case 4:
                                    image = R.mipmap.icon_key_state_overtime_longest;
                                    break;
                                case 0:
                                    image = R.mipmap.icon_key_state_no_register_key_longest;
                                    break;
                                default:
                                    image = R.mipmap.icon_key_state_offline_longest;
                                    break;
                            }
                        }
                    }
                    break;
                case 2:
                    // Door entries check reservation in any state, then state 0 against the rest.
                    // Within each case the storage type picks the icon family: 3, 4, 5, 6 and 7
                    // use the node door icons, 2 the stamp icons, and any other value the generic
                    // door icons. Example: reserved with storage type 2 gives
                    // icon_node_type_stamp_appointment.
                    if (webSocketReceveKey.isReserveFlag()) {
                        if (webSocketReceveKey.getStorageType() == 3 || webSocketReceveKey.getStorageType() == 5 || webSocketReceveKey.getStorageType() == 6 || webSocketReceveKey.getStorageType() == 7 || webSocketReceveKey.getStorageType() == 4)
                            image = R.mipmap.icon_node_type_door_appointment;
                        else if (webSocketReceveKey.getStorageType() == 2) {//印章仓
                            image = R.mipmap.icon_node_type_stamp_appointment;
                        } else {
                            image = R.mipmap.icon_key_state_appointment_door;
                        }
                    } else if (webSocketReceveKey.getKeyState() != 0) {
                        //有权限
                        if (webSocketReceveKey.isPermissionFlag()) {
                            // Example: unreserved, state 1, permitted, storage type 9 gives
                            // icon_key_state_online_locker_longest.
                            if (webSocketReceveKey.getStorageType() == 3 || webSocketReceveKey.getStorageType() == 5 || webSocketReceveKey.getStorageType() == 6 || webSocketReceveKey.getStorageType() == 7 || webSocketReceveKey.getStorageType() == 4)
                                image = R.mipmap.icon_node_type_door_yes;
                            else if (webSocketReceveKey.getStorageType() == 2) {//印章仓
                                image = R.mipmap.icon_node_type_stamp_yes;
                            } else {
                                image = R.mipmap.icon_key_state_online_locker_longest;
                            }
                        } else {//无权限
                            //只申请权限可用 或 非保管员登录 或 高级用户登录
                            if (login.getLoginRole() != 2 || login.getRoleGroupType() != 1 || webSocketReceveKey.isOnlyApplyKeyGroupFlag()) {
                                if (webSocketReceveKey.getStorageType() == 3 || webSocketReceveKey.getStorageType() == 5 || webSocketReceveKey.getStorageType() == 6 || webSocketReceveKey.getStorageType() == 7 || webSocketReceveKey.getStorageType() == 4)
                                    image = R.mipmap.icon_node_type_door_no;
                                else if (webSocketReceveKey.getStorageType() == 2) {//印章仓
                                    image = R.mipmap.icon_node_type_stamp_no;
                                } else {
                                    image = R.mipmap.icon_key_state_unauthorized_door;
                                }
                            } else {//保管员登录
                                if (webSocketReceveKey.getStorageType() == 3 || webSocketReceveKey.getStorageType() == 5 || webSocketReceveKey.getStorageType() == 6 || webSocketReceveKey.getStorageType() == 7 || webSocketReceveKey.getStorageType() == 4)
                                    image = R.mipmap.icon_node_type_door_unregister;
                                else if (webSocketReceveKey.getStorageType() == 2) {//印章仓
                                    image = R.mipmap.icon_node_type_stamp_unregister;
                                } else {
                                    image = R.mipmap.icon_key_state_no_register_door_longest;
                                }
                            }
                        }
                    } else {
                        // An unreserved door in state 0 gets the door no-register icon, whatever
                        // its storage type.
                        image = R.mipmap.icon_key_state_no_register_door_longest;
                    }
                    break;
                case 3:
                    // Key type 3 follows the key type 1 table of domains 0 to 3 in every domain
                    // here, including the dislocation report, and never uses the domain 4 variant.
                    if (webSocketReceveKey.getKeyState() == 1 && webSocketReceveKey.isReserveFlag()) {
                        image = R.mipmap.icon_key_state_appointment_key_longest;
                    } else {
                        switch (webSocketReceveKey.getKeyState()) {
                            case 1:
                                if (webSocketReceveKey.isPermissionFlag()) {//有权限
                                    image = R.mipmap.icon_key_state_online_key_longest;
                                } else {//无权限
                                    if (login.getLoginRole() != 2 || login.getRoleGroupType() != 1 ||
                                            webSocketReceveKey.isOnlyApplyKeyGroupFlag()) {//只申请权限可用 或 非保管员登录 或 高级用户登录
                                        image = R.mipmap.icon_dislocation_key_longest;
                                    } else {//保管员登录
                                        image = R.mipmap.icon_key_state_no_register_key_longest;
                                    }
                                }
                                break;
                            case 3:
                                Trace.e("错位" + webSocketReceveKey.getKeyNo());
                                if (dislocationListener != null) {
                                    dislocationListener.dislocationListener(webSocketReceveKey.getKeyNo());
                                }
                                image = R.mipmap.icon_key_state_online_key_longest;
                                break;
                            case 4:
                                image = R.mipmap.icon_key_state_overtime_longest;
                                break;
                            case 0:
                                image = R.mipmap.icon_key_state_no_register_key_longest;
                                break;
                            default:
                                image = R.mipmap.icon_key_state_offline_longest;
                                break;
                        }
                    }
                    break;
                default:
                    // An unknown key type sets the icon to 0; the text still turns black below.
                    image = 0;
                    break;
            }
            // 这些域下文字颜色统一为黑色
            textColor = R.color.color_black;
        } else {

            // In other domains, key types 1 and 3 check the reservation flag first and honour it
            // in every state, unlike the shared table above.
            switch (webSocketReceveKey.getKeyType()) {
                case 0:
                    // Key type 0 keeps the default no-register icon and changes only the colour.
                    textColor = R.color.unregistered_text_color_main;
                    break;
                case 1:
                    if (!webSocketReceveKey.isReserveFlag()) {
                        switch (webSocketReceveKey.getKeyState()) {
                            case 1:
                                textColor = R.color.online_key_text_color_main;
                                image = R.mipmap.icon_key_state_online_key;
                                break;
                            case 3:
                                image = R.mipmap.icon_dislocation_key;
                                // In this table only key type 1 reports state 3 to the listener;
                                // key type 3 in state 3 only changes its icon and colour.
                                Trace.e("错位" + webSocketReceveKey.getKeyNo());
                                if (dislocationListener != null) {
                                    dislocationListener.dislocationListener(webSocketReceveKey.getKeyNo());
                                }
                                textColor = R.color.unauthorized_text_color_main;
                                break;
                            case 4:
                                textColor = R.color.unauthorized_text_color_main;
                                image = R.mipmap.icon_return_overtime_key;
                                break;
                            case 0:
                                textColor = R.color.unregistered_text_color_main;
                                break;
                            default:
                                // The default case sets only the icon, so the text keeps the
                                // default main colour.
                                image = R.mipmap.icon_key_state_offline;
                                break;
                        }
                    } else {
                        textColor = R.color.key_appointment;
                        image = R.mipmap.icon_key_state_appointment_key;
                    }

                    break;
                case 2:
                    if (!webSocketReceveKey.isReserveFlag()) {
                        // Door entries know only two states here: 0 is unregistered, and anything
                        // else gets the online door icon with the default colour.
                        if (webSocketReceveKey.getKeyState() == 0) {
                            textColor = R.color.unregistered_text_color_main;
                            image = R.mipmap.icon_key_state_no_register_door;
                        } else {
                            image = R.mipmap.icon_key_state_online_door;
                        }
                    } else {
                        textColor = R.color.key_appointment;
                        image = R.mipmap.icon_key_state_appointmente_door;
                    }

                    break;
                case 3:
                    if (!webSocketReceveKey.isReserveFlag()) {
                        switch (webSocketReceveKey.getKeyState()) {
                            case 1:
                                textColor = R.color.online_key_text_color_main;
                                image = R.mipmap.icon_key_state_online_door_and_key;
                                break;
                            case 3:
                                textColor = R.color.unauthorized_text_color_main;
                                image = R.mipmap.icon_dislocation_key;
                                break;
                            case 4:
                                textColor = R.color.unauthorized_text_color_main;
                                image = R.mipmap.icon_return_overtime_key;
                                break;
                            case 0:
                                textColor = R.color.unregistered_text_color_main;
                                image = R.mipmap.icon_key_state_no_register_key_and_door;
                                break;
                            default:
                                image = R.mipmap.icon_key_state_offline;
                                break;
                        }
                    } else {
                        textColor = R.color.key_appointment;
                        image = R.mipmap.icon_key_state_appointment_door_and_key;
                    }

                    break;
                default:
                    // An unknown key type gets black text and no icon.
                    textColor = R.color.color_black;
                    image = 0;
                    break;
            }
        }
        // Index 0 holds the drawable and index 1 the colour resource, the order in which
        // onBindViewHolder reads them.
        resourceId[0] = image;
        resourceId[1] = textColor;

        return resourceId;
    }

    /**
     * Picks the list-row state icon for domains 0 to 3; every other domain gets the online key
     * list icon. onBindViewHolder calls it only for key states other than 2 and 4. Door entries
     * (key type 2) reuse the grid's storage-type icon families, and every other key type uses the
     * _list_longest key icons.
     */
    private int getListImageRes(WebSocketReceveKey webSocketReceveKey) {
        int image;

        if (App.getInstances().getDomainNoInteger() == 3
                || App.getInstances().getDomainNoInteger() == 0
                || App.getInstances().getDomainNoInteger() == 1
                || App.getInstances().getDomainNoInteger() == 2) {
            if (webSocketReceveKey.getKeyType() == 2) {
                // State 0 shows the door no-register icon whatever the storage type. State 1 is
                // split by reservation, then permission, then the role test.
                if (webSocketReceveKey.getKeyState() == 0) {
                    image = R.mipmap.icon_key_state_no_register_door_longest;
                } else if (webSocketReceveKey.getKeyState() == 1) {

                    if (webSocketReceveKey.isReserveFlag()) {
                        if (webSocketReceveKey.getStorageType() == 3 || webSocketReceveKey.getStorageType() == 5 || webSocketReceveKey.getStorageType() == 6 || webSocketReceveKey.getStorageType() == 7 || webSocketReceveKey.getStorageType() == 4)
                            image = R.mipmap.icon_node_type_door_appointment;
                        else if (webSocketReceveKey.getStorageType() == 2) {
                            image = R.mipmap.icon_node_type_stamp_appointment;
                        } else {
                            image = R.mipmap.icon_key_state_appointment_door;
                        }
                    } else {
                        if (webSocketReceveKey.isPermissionFlag()) {
                            if (webSocketReceveKey.getStorageType() == 3 || webSocketReceveKey.getStorageType() == 5 || webSocketReceveKey.getStorageType() == 6 || webSocketReceveKey.getStorageType() == 7 || webSocketReceveKey.getStorageType() == 4)
                                image = R.mipmap.icon_node_type_door_yes;
                            else if (webSocketReceveKey.getStorageType() == 2) {
                                image = R.mipmap.icon_node_type_stamp_yes;
                            } else {
                                image = R.mipmap.icon_key_state_online_locker_longest;
                            }
                        } else {
                            // Written positively here: the true branch gives the unregister icons
                            // and the false branch the no-permission icons, the same split
                            // getImageRes makes for doors.
                            if (login.getLoginRole() == 2 && login.getRoleGroupType() == 1 && !webSocketReceveKey.isOnlyApplyKeyGroupFlag()) {
                                if (webSocketReceveKey.getStorageType() == 3 || webSocketReceveKey.getStorageType() == 5 || webSocketReceveKey.getStorageType() == 6 || webSocketReceveKey.getStorageType() == 7 || webSocketReceveKey.getStorageType() == 4)
                                    image = R.mipmap.icon_node_type_door_unregister;
                                else if (webSocketReceveKey.getStorageType() == 2) {
                                    image = R.mipmap.icon_node_type_stamp_unregister;
                                } else {
                                    image = R.mipmap.icon_key_state_no_register_door_longest;
                                }
                            } else {
                                if (webSocketReceveKey.getStorageType() == 3 || webSocketReceveKey.getStorageType() == 5 || webSocketReceveKey.getStorageType() == 6 || webSocketReceveKey.getStorageType() == 7 || webSocketReceveKey.getStorageType() == 4)
                                    image = R.mipmap.icon_node_type_door_no;
                                else if (webSocketReceveKey.getStorageType() == 2) {
                                    image = R.mipmap.icon_node_type_stamp_no;
                                } else {
                                    image = R.mipmap.icon_key_state_unauthorized_door;
                                }
                            }
                        }
                    }
                } else if (webSocketReceveKey.getKeyState() == 3) {
                    // State 3 gets the locker icon whatever the storage type. Any further state
                    // gets the permitted icon of its storage-type family.
                    image = R.mipmap.icon_key_state_online_locker_longest;
                } else {
                    if (webSocketReceveKey.getStorageType() == 3 || webSocketReceveKey.getStorageType() == 5 || webSocketReceveKey.getStorageType() == 6 || webSocketReceveKey.getStorageType() == 7 || webSocketReceveKey.getStorageType() == 4)
                        image = R.mipmap.icon_node_type_door_yes;
                    else if (webSocketReceveKey.getStorageType() == 2) {
                        image = R.mipmap.icon_node_type_stamp_yes;
                    } else {
                        image = R.mipmap.icon_key_state_online_locker_longest;
                    }
                }
            } else {
                // Non-door entries: state 0 is no-register; state 1 resolves reservation,
                // permission and the role test as in the grid; every other state shows the online
                // list icon.
                if (webSocketReceveKey.getKeyState() == 0) {
                    image = R.mipmap.icon_key_state_no_register_key_list_longest;
                } else if (webSocketReceveKey.getKeyState() == 1) {

                    if (webSocketReceveKey.isReserveFlag()) {
                        image = R.mipmap.icon_key_state_appointment_key_list_longest;
                    } else {
                        if (webSocketReceveKey.isPermissionFlag()) {
                            image = R.mipmap.icon_key_state_online_key_list_longest;
                        } else {
                            if (login.getLoginRole() == 2 && login.getRoleGroupType() == 1 && !webSocketReceveKey.isOnlyApplyKeyGroupFlag()) {
                                image = R.mipmap.icon_key_state_no_register_key_list_longest;
                            } else {
                                image = R.mipmap.icon_dislocation_key_list_longest;
                            }
                        }
                    }
                } else {
                    image = R.mipmap.icon_key_state_online_key_list_longest;
                }
            }
        } else {
            // Domains outside 0 to 3 always get the online key list icon.
            image = R.mipmap.icon_key_state_online_key_list_longest;
        }

        return image;
    }

    /**
     * Returns the background drawable for the key-number text in domain 4: a door family for key
     * type 2 and a key family for every other type. States 1 and 3 share one rule: permitted gives
     * online, a role-2, group-type-1 login not limited to application-only groups gets unregister,
     * and anyone else gets offline. States 2 and 4 are offline and 0 is unregister. Example: a
     * door in state 3 without permission, under a role-1 login, gives
     * shape_key_state_offline_door_v_200.
     */
    public int getKeyOnlineStateImage99Plus(WebSocketReceveKey webSocketReceveKey) {
        int image;
        if (webSocketReceveKey.getKeyType() == 2) {

            switch (webSocketReceveKey.getKeyState()) {
                case 1:
                case 3:
                    if (webSocketReceveKey.isPermissionFlag()) {
                        image = R.drawable.shape_key_state_online_door_v_200;
                    } else {
                        if (login.getLoginRole() == 2 && login.getRoleGroupType() == 1 && !webSocketReceveKey.isOnlyApplyKeyGroupFlag()) {
                            image = R.drawable.shape_key_state_unregister_door_v_200;
                        } else {
                            image = R.drawable.shape_key_state_offline_door_v_200;
                        }
                    }
                    break;
                case 2:
                    image = R.drawable.shape_key_state_offline_door_v_200;
                    break;
                case 4:
                    image = R.drawable.shape_key_state_offline_door_v_200;
                    break;
                case 0:
                    image = R.drawable.shape_key_state_unregister_door_v_200;
                    break;
                default:
                    // An unlisted state falls back to the key online shape rather than a door
                    // variant, even for doors.
                    image = R.drawable.shape_key_state_online_v_200;
                    break;
            }

        } else {
            switch (webSocketReceveKey.getKeyState()) {
                case 1:
                case 3:
                    if (webSocketReceveKey.isPermissionFlag()) {
                        image = R.drawable.shape_key_state_online_v_200;
                    } else {
                        if (login.getLoginRole() == 2 && login.getRoleGroupType() == 1 && !webSocketReceveKey.isOnlyApplyKeyGroupFlag()) {
                            image = R.drawable.shape_key_state_unregister_v_200;
                        } else {
                            image = R.drawable.shape_key_state_offline_v_200;
                        }
                    }
                    break;
                case 2:
                    image = R.drawable.shape_key_state_offline_v_200;
                    break;
                case 4:
                    image = R.drawable.shape_key_state_offline_v_200;
                    break;
                case 0:
                    image = R.drawable.shape_key_state_unregister_v_200;
                    break;
                default:
                    image = R.drawable.shape_key_state_online_v_200;
                    break;
            }
        }

        return image;
    }

    /**
     * Static because it reads no adapter state. Returns the overlay icon, with reservation taking
     * precedence over the lock flag and the lock flag over state; 0 means no overlay. On its own,
     * only state 3 or 4 produces an icon: an unreserved, unlocked key in state 4 gives
     * icon_key_state_error_v_200, while in state 1 it gives 0, which callers turn into GONE.
     */
    public static int getKeyStateImage99Plus(WebSocketReceveKey webSocketReceveKey) {
        int image = 0;

        if (webSocketReceveKey.isReserveFlag()) {
            image = R.mipmap.icon_key_state_appointment_v_200;
        } else {
            if (webSocketReceveKey.isLockFlag()) {
                image = R.mipmap.icon_key_state_lock_longest26;
            } else {
                switch (webSocketReceveKey.getKeyState()) {
                    case 0:
                        image = 0;
                        break;
                    case 4:
                    case 3:
                        image = R.mipmap.icon_key_state_error_v_200;
                        break;
                    default:
                        image = 0;
                        break;
                }
            }
        }

        return image;
    }


    @Override
    public int getItemCount() {
        // Reads the current list directly, so the count changes as soon as setKeyEntityList swaps
        // it.
        return keyEntities.size();
    }

    /**
     * 设置选中位置，并刷新上次选中项和当前选中项
     */
    public void setSelectPosition(int selectPosition) {
        // Worked example: with lastPosition -1, selecting 3 refreshes row 3 and records 3.
        // Selecting 5 then refreshes rows 3 and 5 and records 5. Selecting -1 refreshes row 5,
        // resets lastPosition to -1 and returns early.
        this.selectPosition = selectPosition;
        if (selectPosition == -1 && lastPosition != -1) {
            notifyItemChanged(lastPosition);
            lastPosition = selectPosition;
            return;
        }

        if (lastPosition != -1) {
            notifyItemChanged(lastPosition);
        }
        lastPosition = selectPosition;
        notifyItemChanged(selectPosition);
    }

    /**
     * 网格展示
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIconKey;
        TextView tvKeyNo;

        /**
         * Looks up the icon and number views once, so each bind reuses them. findViewById gives
         * null for an id the inflated layout lacks, and binding then throws into its catch.
         */
        GridViewHolder(View holder) {
            super(holder);
            ivIconKey = holder.findViewById(R.id.iv_icon_key);
            tvKeyNo = holder.findViewById(R.id.tv_key_no);
        }
    }

    /**
     * List展示
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout linItem;
        TextView tvKeyNo, tvKeyName;
        ImageView ivKeyState;

        /**
         * Resolves the row views once per holder, with the same ids for every list layout
         * onCreateViewHolder can choose.
         */
        ListViewHolder(View view) {
            super(view);
            linItem = view.findViewById(R.id.lin_item);
            tvKeyNo = view.findViewById(R.id.tv_key_no);
            tvKeyName = view.findViewById(R.id.tv_key_name);
            ivKeyState = view.findViewById(R.id.iv_key_state);
        }
    }

    /**
     * Maps a clicked row back to its entry position and forwards it to the listener; nothing
     * happens while no listener is set.
     */
    @Override
    public void onClick(View v) {
        try {
            if (mOnItemClickListener != null) {
                // A view that was never bound has no tag, and unboxing null throws, which the
                // catch logs. A tag at or past the current list size is dropped; in both cases the
                // listener is not called.
                int position = (int) v.getTag();
                if (position >= keyEntities.size()) {
                    return;
                }
                mOnItemClickListener.onItemClick(v, position);
            }
        } catch (Exception e) {
            Trace.e("onClick", "Exception==" + e);
        }
    }

}
