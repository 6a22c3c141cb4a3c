/*
 * Collects a follow-up visit target in three dependent steps: region, then hospital, then
 * department. The region comes from a dialog over the bundled areas.txt asset, while the hospital
 * and department each come from a child activity launched with the previous choice. Each step
 * refuses to open until the earlier ones are set, and a new hospital clears the department. The
 * Next title button checks all three again and opens ChooseDoctorActivity with the department id.
 */
package com.nordevia.pat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.BaseActivity;
import com.velvevik.frame.bean.Department;
import com.velvevik.frame.bean.Hospital;
import com.velvevik.frame.bean.Province;
import com.velvevik.frame.utils.DialogUtils;
import com.velvevik.frame.widget.TitleBar;

import java.util.List;

public class AddVisitActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.add_visit_rg)
	private RadioGroup add_visit_rg;

	@ViewInject(R.id.add_visit_choose_city)
	private TextView add_visit_choose_city;

	@ViewInject(R.id.add_visit_choose_hos)
	private TextView add_visit_choose_hos;

	@ViewInject(R.id.add_visit_choose_dep)
	private TextView add_visit_choose_dep;

	/**
	 * Code of the chosen province or city. While it is empty, the hospital, department and Next
	 * steps all refuse to proceed.
	 */
	private String areaCode = "";
	private Hospital hospital;
	/**
	 * Set only by the department result, and reset to null whenever a new hospital arrives.
	 */
	private Department department;
	
	@Override
	public void onTitleLeftClick() {
		finish();
	}

	@Override
	public void onTitleCenterClick() {

	}

	@Override
	public void onTitleRightClick() {
		// Checks run in selection order, so the toast names the first missing step.
		if (TextUtils.isEmpty(areaCode)) {
			showToastButton("请先选择所在省市");
			return;
		}
		if (hospital == null) {
			showToastButton("请先选择医院");
			return;
		}
		if (department == null) {
			showToastButton("请先选择科室");
			return;
		}
		Intent intent = new Intent(this, ChooseDoctorActivity.class);
		intent.putExtra("departmentId", department.did);
		startActivity(intent);
		this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_visit_choose_city_lay:
			// Reads the area list from the app's assets and parses it as a JSON array of Province.
			// A null result and an empty array both get the same failure toast.
			String provinceResult = AppManager.getInstance().getAssetsFile("areas.txt");
			if (provinceResult == null) {
				showToastButton("获取城市列表失败，请重新获取");
				return;
			}
			final List<Province> proList = JSON.parseArray(provinceResult, Province.class);
			if (proList == null || proList.isEmpty()) {
				showToastButton("获取城市列表失败，请重新获取");
			} else {
				DialogUtils.showSelectProvinceDialog(this, proList,
						new DialogUtils.DialogChooseProCallback() {
							@Override
							public void dialogChooseProCallback(int currentProIndex,
									int currentCityIndex) {
								// A city index of -1 means the province itself was picked. Its
								// code and name are used alone; otherwise the city's code is used,
								// and the text joins the province and city names with a space.
								if (currentCityIndex == -1) {
									areaCode = proList.get(currentProIndex).code;
									add_visit_choose_city.setText(proList.get(currentProIndex).city);
								} else {
									areaCode = proList.get(currentProIndex).list
											.get(currentCityIndex).code;
									add_visit_choose_city.setText(proList.get(currentProIndex).city
											+ " "
											+ proList.get(currentProIndex).list
													.get(currentCityIndex).city);
								}
							}
						});
			}
			break;
		case R.id.add_visit_choose_hos_lay:
			if (TextUtils.isEmpty(areaCode)) {
				showToastButton("请先选择所在省市");
				return;
			}
			Intent intent = new Intent(this, ChooseHosptalActivity.class);
			intent.putExtra("areaCode", areaCode);
			// The hospital and department pickers both use request code 0, so onActivityResult
			// tells them apart only by result code.
			startActivityForResult(intent, 0);
			this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		case R.id.add_visit_choose_dep_lay:
			if (TextUtils.isEmpty(areaCode)) {
				showToastButton("请先选择所在省市");
				return;
			}
			if (hospital == null) {
				showToastButton("请先选择医院");
				return;
			}
			Intent intent1 = new Intent(this, ChooseDepartmentActivity.class);
			// The department picker gets the hospital id, which is why a hospital must already be
			// chosen.
			intent1.putExtra("hosId", hospital.hid);
			startActivityForResult(intent1, 0);
			this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_add_visit;
	}

	@Override
	public void onActivityCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		getTitleBar().setMode(TitleBar.TitleMode.IMG_TEXT_TEXT);
		getTitleBar().setCenterShow("添加复诊科室");
		getTitleBar().setRightShow("下一步");

		add_visit_rg.setOnCheckedChangeListener(this);
		
		setViewClick(R.id.add_visit_choose_city_lay);
		setViewClick(R.id.add_visit_choose_hos_lay);
		setViewClick(R.id.add_visit_choose_dep_lay);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new hospital invalidates the old department, so the department field and its label are
		// cleared.
		if (resultCode == RESULT_OK) {
			hospital = (Hospital) data.getExtras().getSerializable("hospital");
			if (hospital != null) {
				add_visit_choose_hos.setText(TextUtils.isEmpty(hospital.hname) ? "": hospital.hname);
				department = null;
				add_visit_choose_dep.setText("");
			}
		}
		// The department result arrives with result code 1000001, not RESULT_OK, which keeps it
		// from being read as a hospital.
		if (resultCode == 1000001) {
			department = (Department) data.getExtras().getSerializable("department");
			if (department != null) {
				add_visit_choose_dep.setText(TextUtils.isEmpty(department.dname) ? "": department.dname);
			}
		}
	}
}
