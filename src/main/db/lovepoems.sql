-- Builds src/main/assets/lovepoems.db (the asset named by R.string.dbname):
--   rm -f src/main/assets/lovepoems.db && sqlite3 src/main/assets/lovepoems.db < src/main/db/lovepoems.sql
-- English tables: pageinfo, messagedetail, message.msg, topmsg, valentine_poems.
-- Localised tables (French here): category, message_detail, message.messages.
-- Every poem below was written for this project.

CREATE TABLE pageinfo (pg_id INTEGER PRIMARY KEY, pg_title TEXT NOT NULL, view_id INTEGER NOT NULL);
CREATE TABLE message (msg_id INTEGER PRIMARY KEY, msg TEXT NOT NULL, messages TEXT,
                      favorite INTEGER NOT NULL DEFAULT 0, lock INTEGER NOT NULL DEFAULT 0);
CREATE TABLE messagedetail (msg_id INTEGER NOT NULL, pg_id INTEGER NOT NULL, flurry_id TEXT NOT NULL);
CREATE TABLE topmsg (msg_id INTEGER NOT NULL, flurryid TEXT NOT NULL);
CREATE TABLE valentine_poems (msg_id INTEGER PRIMARY KEY, poems TEXT NOT NULL,
                              favourite INTEGER NOT NULL DEFAULT 0, lock INTEGER NOT NULL DEFAULT 0,
                              flurryid TEXT NOT NULL);
CREATE TABLE category (cid INTEGER PRIMARY KEY, catname TEXT NOT NULL, catname_eng TEXT NOT NULL,
                       view_id INTEGER NOT NULL);
CREATE TABLE message_detail (msg_id INTEGER NOT NULL, cid INTEGER NOT NULL);

INSERT INTO pageinfo VALUES
 (1, 'Romantic Poems', 1),
 (2, 'Love & Relationship Advice Tips', 2),
 (3, 'Morning Love Poems', 3),
 (4, 'Missing You Poems', 4),
 (5, 'Anniversary Poems', 5),
 (6, 'Sorry Poems', 6);

INSERT INTO message (msg_id, msg, messages, favorite, lock) VALUES
 (1, 'The lamp is low, the kettle sings,<br>and you are humming little things.', 'La lampe est basse, la bouilloire chante,<br>et tu fredonnes, douce et lente.', 0, 0),
 (2, 'I kept the ticket from our first train,<br>it still smells faintly of the rain.', 'J''ai gardé le billet de notre premier train,<br>il sent encore la pluie du matin.', 1, 0),
 (3, 'Your hand found mine beneath the table,<br>and every doubt became a fable.', 'Ta main a trouvé la mienne sous la table,<br>et mes doutes sont devenus une fable.', 0, 0),
 (4, 'Two cups, one spoon, a crowded sink,<br>more home than I had dared to think.', 'Deux tasses, une cuillère, un évier plein,<br>plus de foyer que je n''osais rêver enfin.', 0, 1),
 (5, 'We danced on gravel in the dark,<br>your laughter was the only spark.', 'Nous avons dansé dans le noir sur les cailloux,<br>ton rire était la seule lumière pour nous.', 0, 0),
 (6, 'The moon came out to see us walk,<br>and stayed to listen to us talk.', NULL, 0, 0),
 (7, 'I wrote your name upon the frost,<br>and no warm morning felt like loss.', NULL, 0, 0),
 (8, 'A paper boat, a puddle sea,<br>you sailed it all the way to me.', NULL, 0, 0),
 (9, 'Your coat still hangs beside my own,<br>two shoulders leaning, never alone.', NULL, 0, 1),
 (10, 'The radio played our quiet song,<br>we sang it wrong, we sang along.', NULL, 0, 0),
 (11, 'Between the pages of my book<br>I keep the way you used to look.', NULL, 0, 0),
 (12, 'The stars are many, you are one,<br>and still you outshine every sun.', NULL, 0, 0),
 (13, 'Let other hearts chase far-off gold,<br>I chose a hand that I can hold.', NULL, 0, 0),
 (14, 'The garden gate still creaks your name,<br>each time you come it sings the same.', NULL, 0, 0),
 (15, 'Good morning, sleepy, open eyes,<br>the coffee waits, and so do I.', 'Bonjour, mon cœur, ouvre les yeux,<br>le café attend, et moi aussi, heureux.', 0, 0),
 (16, 'The sun got up to look for you,<br>and found you shining, as you do.', 'Le soleil s''est levé pour te chercher,<br>et t''a trouvée déjà en train de briller.', 1, 0),
 (17, 'A note beside your toast today:<br>I love you more than words can say.', NULL, 0, 0),
 (18, 'The house is quiet, far too wide,<br>without your footsteps at my side.', 'La maison est calme, bien trop grande,<br>sans tes pas près de moi qui m''attendent.', 0, 0),
 (19, 'I count the hours on the clock,<br>and wait to hear your knock, knock, knock.', NULL, 0, 0),
 (20, 'Across the miles I send this line:<br>you are still mine, I am still thine.', NULL, 1, 0),
 (21, 'Another year, another page,<br>our story better with each age.', NULL, 0, 0),
 (22, 'We planted one small lemon tree,<br>it grew as tall as you and me.', NULL, 0, 0),
 (23, 'I said the sharp and silly thing,<br>forgive me, let the kettle sing.', NULL, 0, 0),
 (24, 'I am sorry for the slammed door,<br>I will knock softly evermore.', NULL, 0, 1);

INSERT INTO messagedetail (msg_id, pg_id, flurry_id) VALUES
 (1, 1, 'Romantic_1'), (2, 1, 'Romantic_2'), (3, 1, 'Romantic_3'), (4, 1, 'Romantic_4'),
 (5, 1, 'Romantic_5'), (6, 1, 'Romantic_6'), (7, 1, 'Romantic_7'), (8, 1, 'Romantic_8'),
 (9, 1, 'Romantic_9'), (10, 1, 'Romantic_10'), (11, 1, 'Romantic_11'), (12, 1, 'Romantic_12'),
 (13, 1, 'Romantic_13'), (14, 1, 'Romantic_14'),
 (15, 3, 'Morning_15'), (16, 3, 'Morning_16'), (17, 3, 'Morning_17'),
 (18, 4, 'Missing_18'), (19, 4, 'Missing_19'), (20, 4, 'Missing_20'),
 (21, 5, 'Anniversary_21'), (22, 5, 'Anniversary_22'),
 (23, 6, 'Sorry_23'), (24, 6, 'Sorry_24');

INSERT INTO topmsg (msg_id, flurryid) VALUES
 (3, 'Top_3'), (5, 'Top_5'), (9, 'Top_9'), (15, 'Top_15'), (21, 'Top_21');

INSERT INTO valentine_poems (msg_id, poems, favourite, lock, flurryid) VALUES
 (101, 'Roses are red, the sky is wide,<br>this Valentine, stay by my side.', 0, 0, 'Valentine_101'),
 (102, 'A card, a candle, and a kiss,<br>no February needs more than this.', 1, 0, 'Valentine_102'),
 (103, 'I drew a heart upon the glass,<br>and waited for the fog to pass.', 0, 0, 'Valentine_103'),
 (104, 'Be mine in winter, mine in spring,<br>be mine in every little thing.', 0, 1, 'Valentine_104'),
 (105, 'Chocolate melts and flowers fade,<br>but not the promise that we made.', 0, 0, 'Valentine_105');

INSERT INTO category (cid, catname, catname_eng, view_id) VALUES
 (1, 'Poèmes romantiques', 'Romantic Poems', 1),
 (2, 'Poèmes du matin', 'Morning Love Poems', 2),
 (3, 'Tu me manques', 'Missing You Poems', 3),
 (4, 'Poèmes d''anniversaire', 'Anniversary Poems', 4),
 (5, 'Poèmes d''excuse', 'Sorry Poems', 5);

INSERT INTO message_detail (msg_id, cid) VALUES
 (1, 1), (2, 1), (3, 1), (4, 1), (5, 1),
 (15, 2), (16, 2),
 (18, 3);
