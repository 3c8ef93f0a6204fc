package com.solsanex.games.dpuzztwo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Talks to the score server. Its address is the system property "puzzle.score.server", by default
 * the server on this machine's loopback. Every call blocks, so callers run it off the UI thread;
 * any failure is thrown.
 */
public class HttpUtil {

	public static final String SERVER_PROPERTY = "puzzle.score.server";
	public static final String DEFAULT_SERVER = "http://localhost:8080";

	/**
	 * The server's leaders, best score first.
	 */
	public ArrayList<UserDTO> getLeaderList() throws Exception {
		JSONArray leaders = new JSONArray(read(open("/leaders")));
		ArrayList<UserDTO> userList = new ArrayList<UserDTO>();
		for (int i = 0; i < leaders.length(); i++) {
			JSONObject leader = leaders.getJSONObject(i);
			UserDTO userDTO = new UserDTO();
			userDTO.setUserName(leader.getString("userName"));
			userDTO.setCountry(leader.getString("country"));
			userDTO.setScore(leader.getString("score"));
			userDTO.setCompletedLevels(leader.getString("completedLevels"));
			userList.add(userDTO);
		}
		return userList;
	}

	/**
	 * Sends the player's name, country, score and completed levels; returns the player's
	 * position on the server, 1 for the best score.
	 */
	public int submitScore(UserDTO userDTO) throws Exception {
		HttpURLConnection connection = open("/score");
		connection.setDoOutput(true);
		String form = "userName=" + URLEncoder.encode(userDTO.getUserName(), "UTF-8")
				+ "&country=" + URLEncoder.encode(userDTO.getCountry(), "UTF-8")
				+ "&score=" + URLEncoder.encode(userDTO.getScore(), "UTF-8")
				+ "&completedLevels=" + URLEncoder.encode(userDTO.getCompletedLevels(), "UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		return new JSONObject(read(connection)).getInt("position");
	}

	private HttpURLConnection open(String path) throws IOException {
		String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
		return (HttpURLConnection) new URL(server + path).openConnection();
	}

	private String read(HttpURLConnection connection) throws IOException {
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("Score server answered " + connection.getResponseCode());
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				connection.getInputStream(), "UTF-8"));
		StringBuilder body = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			body.append(line);
		}
		reader.close();
		return body.toString();
	}
}
