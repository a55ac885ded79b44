-- Test data for the connector stand-in (SyncTest): settings, partners, carriers, groups, user lists and
-- two remote bookings for balances and last movements. The licence table stays empty.
INSERT INTO settings (key, value) VALUES ('usercontrol', '1'), ('mandatoryfields', 'belegnr|text'),
  ('userfield1_active', '1'), ('userfield1_name', ''), ('userfield2_active', '0'), ('userfield2_name', 'Kunde'),
  ('userfield2_filltype', 'Userlist'), ('userfield2_boundeduserlist', '1'), ('userfield3_filltype', 'Text');
INSERT INTO tauschpartner VALUES (1, 'TP1', 'R1', 'Eins', 'B1', 'Weg 1', 'DE', '11111', 'Ort1', 'e1', 't1', 'f1', 'i1', 101),
  (2, 'TP2', 'R2', 'Zwei', 'B2', 'Weg 2', 'AT', '22222', 'Ort2', 'e2', 't2', 'f2', 'i2', 102);
INSERT INTO ladungstraeger VALUES (1, 'EUR', 'L1', 'Europalette', 'E', 201, 'img1'), (2, 'GB', 'L2', 'Gitterbox', 'G', 202, 'img2');
INSERT INTO lt_groups VALUES (7, 'Paletten', 'LT');
INSERT INTO grouprel VALUES ('LT', 1, 7);
INSERT INTO userlist VALUES (2, 'b'), (2, 'a'), (3, 'c');
INSERT INTO bew_kopf (kopf_key, session_id, belegnr, text, zeit, tp1_key, tp2_key, userfield1, userfield2, userfield3)
  VALUES (1, 'R', 'B-1', 'T1', '2024-05-06 07:08:09', 1, 2, 'u1', 'u2', 'u3'), (2, 'R', 'B-2', 'T2', '2024-05-01 10:00:00', 1, 2, '', '', '');
INSERT INTO bew VALUES (1, 'R', 1, 10, 4, 'rem'), (2, 'R', 1, 3, 5, ''), (2, 'R', 2, 6, 0, '');
