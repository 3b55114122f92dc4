/*
 * Represents a client profile parsed from one JSON object: id, nickname, index string, avatar,
 * sex, district name, self-signature, coordinates and level, all as strings. The constructor
 * copies each key into the field of the same name and then hands toString() to log_d. Getters and
 * setters give plain access afterwards. The class implements Serializable with a fixed
 * serialVersionUID.
 */
package com.welvatro.rczp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 客户信息
 *
 */
public class Client extends XtomObject implements Serializable {
	/**
	 * Fixed at 1, so serialized forms stay readable as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String client_id;
	private String nickname;
	/**
	 * Read directly from JSON here, unlike AreaItem, which derives its index from the name.
	 */
	private String charindex;
	private String avatar;
	private String sex;
	private String district_name;
	private String selfsign;
	/**
	 * Longitude and latitude are stored as text. Callers that need numbers must parse them, and
	 * must handle null when the constructor got a null object or a read failed.
	 */
	private String lng;
	private String lat;
	private String clientlevel;
	
	public Client(JSONObject object) throws DataParseException {
		// A null object yields a Client with every field null.
		if(object != null){
			try {
				client_id = get(object, "client_id");
				nickname = get(object, "nickname");
				charindex = get(object, "charindex");
				avatar = get(object, "avatar");
				sex = get(object, "sex");
				district_name = get(object, "district_name");
				selfsign = get(object, "selfsign");
				lng = get(object, "lng");
				lat = get(object, "lat");
				clientlevel = get(object, "clientlevel");
				log_d(toString());
			} catch (JSONException e) {
				// A JSONException is printed and swallowed. Fields read before it keep their
				// values and the rest stay null.
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public String toString() {
		return "Client [client_id=" + client_id + ", nickname=" + nickname
				+ ", charindex=" + charindex + ", avatar=" + avatar + ", sex="
				+ sex + ", district_name=" + district_name + ", selfsign="
				+ selfsign + ", lng=" + lng + ", lat=" + lat + ", clientlevel="
				+ clientlevel + "]";
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCharindex() {
		return charindex;
	}

	public void setCharindex(String charindex) {
		this.charindex = charindex;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public String getSelfsign() {
		return selfsign;
	}

	public void setSelfsign(String selfsign) {
		this.selfsign = selfsign;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getClientlevel() {
		return clientlevel;
	}

	public void setClientlevel(String clientlevel) {
		this.clientlevel = clientlevel;
	}
}
