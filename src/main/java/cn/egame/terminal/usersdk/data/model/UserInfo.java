/*
 * Holds a user's profile; the JSON constructor copies each key into a field and derives a text
 * label for sex.
 */
package cn.egame.terminal.usersdk.data.model;

import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfo {

	/**
	 * 用户id
	 */
	public int id;
	
	/**
	 * 用户姓名
	 */
	public String name;
	
	/**
	 * 昵称
	 */
	public String nickname;

	/**
	 * 电话号码
	 */
	public String phone;
	
	/**
	 * 所在省份
	 */
	public String province;
	
	/**
	 * 所在城市
	 */
	public String city;
	
	/**
	 * 生日
	 */
	public String birthday;
	
	/**
	 * 学校
	 */
	public String school;
	
	/**
	 * 工作单位
	 */
	public String company;
	
	/**
	 * 用户头像链接地址
	 */
	public String headUrl;
	
	/**
	 * 性别
	 */
	public int sex;
	
	/**
	 * 性别描述
	 */
	public String sexText;
	
	/**
	 * 年龄
	 */
	public int age;
	
	/**
	 * 用户账号状态
	 */
	public int status;
	
	/**
	 * 电子邮箱
	 */
	public String email;
	
	/**
	 * 手机是否绑定状态
	 */
	public int phoneBound;

	/**
	 * Leaves every field at its Java default, so status is 0 here, while the JSON constructor
	 * gives -1 when the key is absent.
	 */
	public UserInfo(){};
	
    /**
     * obj must not be null.
     */
    public UserInfo(JSONObject obj) {
		id = obj.optInt("id");
		name = obj.optString("name");
		nickname = obj.optString("nickname");
		phone = obj.optString("phone");
		province = obj.optString("province");
		city = obj.optString("city");
		birthday = obj.optString("birthday", "");
		school = obj.optString("school", "");
		company = obj.optString("company", "");
		headUrl = obj.optString("head_url");
		sex = obj.optInt("sex");
		// Only sex 1 gives "男"; any other value, including 0 from a missing key, gives "女".
		sexText = sex == 1 ? "男" : "女";
		age = obj.optInt("age");
		status = obj.optInt("status", -1);
		email = obj.optString("email");
		phoneBound = obj.optInt("is_phone_bind");
	}

}
