-- Stand-in for the remote database behind the connector: the H2 schema created when the database file is new.
CREATE TABLE db_version (version VARCHAR(20));
INSERT INTO db_version (version) VALUES ('1.0');
-- usercontrol ('1' = active), mandatoryfields ('a|b|...'), userfieldN_active|_name|_filltype|_boundeduserlist
CREATE TABLE settings (key VARCHAR(100) PRIMARY KEY, value VARCHAR(1000));
CREATE TABLE users (name VARCHAR(100) PRIMARY KEY, kennwort VARCHAR(500), rights VARCHAR(2000), locked_tp VARCHAR(20));
-- licence table: ships empty
CREATE TABLE mobilcon (key INT PRIMARY KEY, token VARCHAR(100), mobil_token VARCHAR(100), mobil_name VARCHAR(100));
CREATE TABLE tauschpartner (key BIGINT PRIMARY KEY, kurzbez VARCHAR(100), refno VARCHAR(100), bez1 VARCHAR(200),
  bez2 VARCHAR(200), strasse VARCHAR(200), land VARCHAR(100), plz VARCHAR(20), ort VARCHAR(100), email VARCHAR(200),
  tel VARCHAR(100), fax VARCHAR(100), text_info VARCHAR(2000), create_time BIGINT);
CREATE TABLE ladungstraeger (key BIGINT PRIMARY KEY, kurzbez VARCHAR(100), refno VARCHAR(100), bez1 VARCHAR(200),
  bez2 VARCHAR(200), create_time BIGINT, image CLOB);
CREATE TABLE lt_groups (key BIGINT PRIMARY KEY, name VARCHAR(200), type VARCHAR(20));
CREATE TABLE grouprel (type VARCHAR(20), type_key BIGINT, group_key BIGINT);
CREATE TABLE userlist (userfield_number INT, value VARCHAR(500));
-- bookings sent by the app; a booking is identified by its local key and the sync session
CREATE TABLE bew_kopf (kopf_key BIGINT, session_id VARCHAR(100), belegnr VARCHAR(100), text VARCHAR(2000),
  zeit TIMESTAMP, tp1_key BIGINT, tp2_key BIGINT, create_user VARCHAR(100), create_time TIMESTAMP,
  userfield1 VARCHAR(500), userfield2 VARCHAR(500), userfield3 VARCHAR(500), signature CLOB, signature_name VARCHAR(200),
  PRIMARY KEY (kopf_key, session_id));
CREATE TABLE bew (kopf_key BIGINT, session_id VARCHAR(100), lt_key BIGINT, tp1_lt BIGINT, tp2_lt BIGINT,
  bemerkung VARCHAR(2000), FOREIGN KEY (kopf_key, session_id) REFERENCES bew_kopf (kopf_key, session_id));
CREATE TABLE photo (kopf_key BIGINT, session_id VARCHAR(100), photo CLOB,
  FOREIGN KEY (kopf_key, session_id) REFERENCES bew_kopf (kopf_key, session_id));
CREATE TABLE mobil_log (zeit TIMESTAMP, benutzer VARCHAR(100), token VARCHAR(100), text VARCHAR(4000), app_version VARCHAR(20));
