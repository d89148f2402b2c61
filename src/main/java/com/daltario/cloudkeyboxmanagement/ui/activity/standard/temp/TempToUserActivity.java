/*
 * Converts a temporary user into a regular member of a chosen department in two phases. Search
 * validates the entered number and asks TempUserPresenter for the temporary user, which is kept in
 * tempUser. Confirm refuses to proceed until tempUser is set, then fetches the departments under
 * the operator's own department into a popup, where tapping a child fetches that level in turn.
 * Picking a department opens a confirmation dialog, and only confirming it sends the transfer;
 * success clears the form and tempUser.
 */
package com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltario.cloudkeyboxmanagement.R;
import com.daltario.cloudkeyboxmanagement.datamanager.DataUtils;
import com.daltario.cloudkeyboxmanagement.entity.Department;
import com.daltario.cloudkeyboxmanagement.entity.Login;
import com.daltario.cloudkeyboxmanagement.entity.RequestDepartment;
import com.daltario.cloudkeyboxmanagement.entity.RequestGetTempUser;
import com.daltario.cloudkeyboxmanagement.entity.RequestTempToUser;
import com.daltario.cloudkeyboxmanagement.entity.TempUser;
import com.daltario.cloudkeyboxmanagement.ui.App;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.base.BaseActivity;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.presenter.DepartmentPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.reportform.view.IGetDepartmentListListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.presenter.TempUserPresenter;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view.IGetLoginTempListener;
import com.daltario.cloudkeyboxmanagement.ui.activity.standard.temp.view.ITempLoginTransferDepartmentListener;
import com.daltario.cloudkeyboxmanagement.ui.listener.ISelectDepartListener;
import com.daltario.cloudkeyboxmanagement.ui.view.TSnackbarView;
import com.daltario.cloudkeyboxmanagement.ui.view.dialog.BaseDialog;
import com.daltario.cloudkeyboxmanagement.ui.view.popup.PopupSelectDepartList;

import java.util.ArrayList;
import java.util.List;

/**
 *@describe  临时用户开通活动
 */
public class TempToUserActivity extends BaseActivity implements IGetLoginTempListener, ITempLoginTransferDepartmentListener,IGetDepartmentListListener {

    /**
     * View fields are assigned by TempToUserActivity_ViewBinding, so they stay package-visible.
     */
    Toolbar toolbar;
    EditText etPhone;
    TextView tvPhoneError;
    TextView tvUserName;
    TextView tvUserNo;
    View linePhone;

    /**
     * Built on first use and then reused; its data is replaced each time it is shown.
     */
    private PopupSelectDepartList popupSelectDepartList;

    private TempUserPresenter tempPresenter;
    private RequestGetTempUser requestGetTempUser;
    /**
     * The temporary user found by the last search. It is null before any hit, after an empty
     * result and after a successful transfer, and the confirm button is blocked while it is null.
     */
    private TempUser tempUser;

    private RequestTempToUser requestTempToUser;

    /**
     * Operator's login, read once in initEventAndData; supplies the starting department and the
     * LoginIDSys of the transfer.
     */
    private Login login;

    private DepartmentPresenter departmentPresenter;

    private Department selectDepartment;
    /**
     * Owned copy of the level currently shown. It is cleared and refilled on each department
     * response, never replaced, so the popup's listeners always see the latest level.
     */
    private List<Department> departmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setToolBar(toolbar,"");
        //登录信息
        login = DataUtils.getInstances().getLogin();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search://搜索
                search();
                break;
            case R.id.btn_confirm://开通
                // Confirming before a successful search shows the search hint inline with a red
                // underline instead of loading departments.
                if(tempUser==null){
                    tvPhoneError.setVisibility(View.VISIBLE);
                    linePhone.setVisibility(View.VISIBLE);
                    tvPhoneError.setText(getString(R.string.temp_search_hint));
                    linePhone.setBackgroundColor(getResources().getColor(R.color.color_red));
                    return;
                }
                if(departmentPresenter==null){
                    departmentPresenter = new DepartmentPresenter(this);
                }
                // The first level starts at the operator's department; the reply arrives in
                // getDepartmentListSuccess or getDepartmentListFailed.
                departmentPresenter.getDepart(new RequestDepartment(login.getDeptID(), App.getInstances().getDomainNoInteger()),this);
                break;
        }

    }


    private void search() {
        // Whitespace-only input counts as empty, so three spaces stop the search; otherwise the
        // trimmed text is sent, so ' abc ' is looked up as 'abc'.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            tvPhoneError.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            tvPhoneError.setText(getString(R.string.register_phone_hint));
            linePhone.setBackgroundColor(getResources().getColor(R.color.color_red));
            return;
        } else {
            tvPhoneError.setVisibility(View.GONE);
        }
        if(requestGetTempUser==null){
            requestGetTempUser = new RequestGetTempUser();
        }
        requestGetTempUser.setDomainNo(App.getInstances().getDomainNoInteger());
        requestGetTempUser.setLoginNo(etPhone.getText().toString().trim());
        if(tempPresenter==null){
            tempPresenter = new TempUserPresenter(this);
        }
        tempPresenter.getLoginTemp(requestGetTempUser,this);
    }
    @Override
    public void getDepartmentListSuccess(List<Department> departmentList) {

        // Copying into the owned list keeps the popup and position lookups pointed at one list; an
        // empty level shows a snackbar and no popup.
        this.departmentList.clear();
        this.departmentList.addAll(departmentList);
        if(this.departmentList.size()>0) {
            showSelectDepartment();
        }else {
            new TSnackbarView(this,getString(R.string.get_depart_no_child_error_hint),true);
        }
    }

    private void showSelectDepartment( ) {

        // Listeners are registered once, but they read departmentList, tempUser and
        // selectDepartment at click time, so they stay current across drill-downs.
        if(popupSelectDepartList==null){
            popupSelectDepartList = new PopupSelectDepartList(this, tvPhoneError).builder();
            popupSelectDepartList.setOnConfirmClick(new ISelectDepartListener() {
                @Override
                public void getDepartMent(Department department,int position) {
                    // With no department object the position indexes departmentList, e.g. position
                    // 2 picks the third entry.
                    if(department!=null) {
                        selectDepartment = department;
                    }else {
                        selectDepartment = departmentList.get(position);
                    }
                    // The transfer is sent only if the user confirms this dialog naming the user
                    // and the department.
                    new BaseDialog(TempToUserActivity.this).builder()
                            .setIsText(true).setTitleText(getString(R.string.dialog_title))
                            .setMsg(getString(R.string.switch_user_hint,tempUser.getLoginName(),selectDepartment.getDeptName()))
                            .setContentColor(getResources().getColor(R.color.color_red))
                            .setOnConfirmClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirm(selectDepartment.getDeptID());
                                }
                            }).show();
                }
            });
            popupSelectDepartList.setOnSelectChildAndBackClick(new ISelectDepartListener() {
                @Override
                public void getDepartMent(Department department, int position) {
                    // Drill-down fetches the tapped department's children. departmentPresenter is
                    // set here because the popup is only built after a request made through it,
                    // and the reply reopens the popup with the new level.
                    departmentPresenter.getDepart(new RequestDepartment(department.getDeptID(), App.getInstances().getDomainNoInteger()),TempToUserActivity.this);
                }
            });
        }
        popupSelectDepartList.setData(departmentList);
        popupSelectDepartList.show();
    }

    @Override
    public void getDepartmentListFailed(String error) {
        new TSnackbarView(this,error,true);
    }

    @Override
    public void onGetLoginTempSuccess(TempUser tempUser) {
        if(tempUser!=null) {
            this.tempUser = tempUser;
            // Appending an empty string turns whatever the getter returns into text, so setText
            // never takes the int resource-id overload.
            tvUserName.setText(tempUser.getLoginName() + "");
            tvUserNo.setText(tempUser.getLoginNo() + "");
            tvPhoneError.setText("");
        }else {
            // No match clears the shown user and tempUser, which blocks confirming until the next
            // successful search.
            this.tempUser = null;
            tvUserName.setText("");
            tvUserNo.setText("");
            tvPhoneError.setVisibility(View.VISIBLE);
            tvPhoneError.setText(getString(R.string.temp_user_search_empty_hint));
        }
    }

    @Override
    public void onGetLoginTempFail(String error) {
        new TSnackbarView(this,error,true);
    }
    /**
     * Fills the reused request with the target user's login ID, the chosen department and the
     * operator's login ID as LoginIDSys.
     */
    private void confirm(int departID) {
        if(requestTempToUser==null){
            requestTempToUser= new RequestTempToUser();
        }
        requestTempToUser.setTargetLoginID(tempUser.getLoginID());
        requestTempToUser.setTargetDeptID(departID);
        requestTempToUser.setLoginIDSys(login.getLoginID());
        if(tempPresenter==null){
            tempPresenter = new TempUserPresenter(this);
        }
        tempPresenter.tempLoginTransferDepartment(requestTempToUser,this);
    }

    @Override
    public void onTempLoginTransferDepartmentSuccess() {
        // Clearing the form and tempUser means another transfer needs a new search first.
        tvUserName.setText("");
        tvUserNo.setText("");
        etPhone.setText("");
        tempUser = null;
        new TSnackbarView(this,getString(R.string.temp_user_to_user_success),false);

    }

    @Override
    public void onTempLoginTransferDepartmentFail(String error) {
        new TSnackbarView(this,error,true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_temp_to_user;
    }

}
